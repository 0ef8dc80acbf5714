/*
 * Carries one item row tied to a sheet, with init, in, out and settle quantities, amounts and
 * costs.
 */
package com.lorrelin.report.entity

/**
 * Data class equality and hashing compare all sixteen fields, including the Long oper_date.
 */
data class Itemflowlist(
    val init_amt: Double,
    val init_qty: Double,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val oper_date: Long,
    val out_amt: Double,
    val out_cost: Double,
    val out_qty: Double,
    val settle_cost: Double,
    val settle_qty: Double,
    val sheet_name: String,
    val sheet_no: String,
    val in_qty: Double,
    val in_amt: Double,
    val in_cost : Double
)
