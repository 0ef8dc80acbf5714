/*
 * Holds one report row: text fields for branch, supplier, brand, class, item and unit, plus Double
 * quantities and amounts, all immutable.
 */
package com.lorrelin.report.entity

data class PurchaseSupDetail(
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val pi_amt: Double,
    val pi_qty: Double,
    val pigive_qty: Double,
    val ret_amt: Double,
    val ret_qty: Double,
    val sup_name: String,
    val sup_no: String,
    val unit_name: String,
    val cg_qty: Double,
    val cg_amt: Double,
)
