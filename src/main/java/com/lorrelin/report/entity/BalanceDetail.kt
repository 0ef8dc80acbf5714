/*
 * Immutable data class for one vip record, holding its id, number, name, phone, status and type
 * name, plus four Double amounts.
 */
package com.lorrelin.report.entity

data class BalanceDetail(
        val give_amt: Double,
        val oper_give: Double,
        val oper_spare: Double,
        val phone: String,
        val spare_amt: Double,
        val vip_id: Int,
        val vip_name: String,
        val vip_no: String,
        val vip_status: String,
        val viptype_name: String
)
