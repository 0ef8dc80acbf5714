/*
 * Immutable row tying an operator and a payment method to an amount at a Long oper_date.
 */
package com.lorrelin.report.entity

data class Paydaysumlist(
    val oper_date: Long,
    val oper_id: Int,
    val oper_name: String,
    val pay_amt: Double,
    val pay_id: Int,
    val pay_name: String
)
