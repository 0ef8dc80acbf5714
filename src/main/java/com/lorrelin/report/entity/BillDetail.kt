/*
 * Holds one bill row as a data class: five Double amounts plus notpay_amt, oper_date as a Long,
 * and text fields such as sheet_no and sup_name.
 */
package com.lorrelin.report.entity

data class BillDetail(
    val free_amt: Double,
    val oper_date: Long,
    val pay_amt: Double,
    val settle_amt: Double,
    val settle_status: String,
    val sheet_amt: Double,
    val sheet_memo: String,
    val sheet_no: String,
    val sheet_type: String,
    val sup_name: String,
    val sup_no: String,
    val zk_amt: Double,
    val notpay_amt: Double
)
