/*
 * Holds one sale line as an immutable value, pairing branch and item text with numeric Double
 * figures.
 */
package com.lorrelin.report.entity

/**
 * As a data class, equality, hashCode and copy cover all eighteen properties, and oper_date is a
 * Long.
 */
data class SaleDetail(
    val oper_date: Long,
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val org_amt: Double,
    val org_prc: Double,
    val sale_amt: Double,
    val sale_prc: Double,
    val sale_qty: Double,
    val sheet_no: String,
    val unit_factor: Double,
    val unit_name: String,
    val zk_amt: Double,
    val tot_qty: Double
)
