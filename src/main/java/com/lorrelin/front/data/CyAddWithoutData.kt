/*
 * Holds one entry's fields for adding an item; every property is nullable and defaults to null.
 */
package com.lorrelin.front.data

data class CyAddWithoutData(
    var branch_jg: String?=null,
    var end_type: Int?=null,
    var oper_id: String?=null,
    var item_id: Int?=null,
    var start_date: Long?=null,
    var end_date: Long?=null,
    var qty: Double?=null
)
