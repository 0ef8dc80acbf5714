/*
 * Flat immutable record that holds no collection despite its name: fourteen Strings, four Doubles
 * (cy_amt, cy_cost, cy_qty, unit_factor) and the Long oper_date.
 */
package com.lorrelin.report.entity

data class ErrdetailList(
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val brand_no: String,
    val cls_name: String,
    val cls_no: String,
    val cy_amt: Double,
    val cy_cost: Double,
    val cy_qty: Double,
    val dest_jg: String,
    val dest_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val oper_date: Long,
    val out_sheet: String,
    val sheet_no: String,
    val unit_factor: Double,
    val unit_name: String
)
