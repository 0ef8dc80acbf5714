/*
 * Plain mutable holder for a take-meal message: ids, branch, pick number and date text.
 */
package com.lorrelin.front.data.scanCodeToOrder

/**
 * Every field is nullable and defaults to null, so an empty instance can be built.
 */
data class SendVdCyNewTempTakeMealMsg(
    var vip_id: Int? = null,
    var sheet_id: Int? = null,
    var branch_jg: String? = null,
    var branch_name: String? = null,
    var pick_no: String? = null,
    var oper_date: String? = null,
    var inc_addr: String? = null
)
