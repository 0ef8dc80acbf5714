/*
 * Holds an immutable row of text and Double amounts, with no oper_date, prices, sheet_no,
 * unit_factor or tot_qty, unlike SaleDetail.
 */
package com.lorrelin.report.entity

data class SaleSumDetail(
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val org_amt: Double,
    val sale_amt: Double,
    val sale_qty: Double,
    val unit_name: String,
    val zk_amt: Double
)
