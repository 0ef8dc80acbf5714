/*
 * Immutable record of one stock line, carrying branch, item, brand, class and unit names and ids
 * with stock_qty, cost_prc and cost_amt as plain fields.
 */
package com.lorrelin.report.entity

data class StockDetail(
    val branch_name: String,
    val branch_no: String,
    val brand_id: Int,
    val brand_name: String,
    val cls_id: Int,
    val cls_name: String,
    val cost_amt: Double,
    val cost_prc: Double,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val stock_qty: Double,
    val webcls_name: String,
    val unit_name:String
)
