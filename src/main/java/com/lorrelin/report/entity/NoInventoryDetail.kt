/*
 * Holds one detail row as eight String fields covering branch, brand, item, sheet number and unit,
 * with data-class equality and copy.
 */
package com.lorrelin.report.entity

data class NoInventoryDetail(
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val sheet_no: String,
    val unit_name: String
)
