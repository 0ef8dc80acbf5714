/*
 * Immutable line record with item barcode, names, unit name and factor, price, quantity and
 * amount, keyed by sheet number.
 */
package com.lorrelin.report.entity

data class MatchDetail(
    val amt: Double,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val prc: Double,
    val qty: Double,
    val sheet_no: String,
    val unit_factor: Double,
    val unit_name: String
)
