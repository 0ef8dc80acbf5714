/*
 * Holds one purchase retreat line as immutable values, and every field is non-null.
 */
package com.lorrelin.report.entity

/**
 * As a data class, equals, hashCode and copy() span all seventeen fields.
 */
data class PurchaseRetreatDetail(
    val amt: Double,
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val prc: Double,
    val qty: Double,
    val sheet_no: String,
    val sup_name: String,
    val sup_no: String,
    val unit_factor: Double,
    val unit_name: String,
    val baseunit_name: String,
    val base_qty: Double
)
