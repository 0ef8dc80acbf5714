/*
 * Immutable row with six String fields and one Double, pay_amt.
 */
package com.lorrelin.report.entity

data class DeliverDetail(
    val oper_name: String,
    val oper_no: String,
    val pay_amt: Double,
    val pay_name: String,
    val sheet_no: String,
    val up_flag: String,
    val up_type: String
)
