/*
 * Immutable data class for one flow entry, holding four Double amounts, oper_date as a Long, and
 * text fields for the operation type, vip, branch and sheet.
 */
package com.lorrelin.report.entity

data class BalanceFlowDetail(
        val give_amt: Double,
        val oper_date: Long,
        val oper_give: Double,
        val oper_spare: Double,
        val oper_type: String,
        val spare_amt: Double,
        val vip_no: String,
        val vip_name: String,
        val branch_name: String,
        val sheet_no:String
)
