/*
 * Holds one immutable row pairing an item's quantity and amount with its branch, brand, class,
 * destination and unit codes and names.
 */
package com.lorrelin.report.entity

data class IointotList(
    val amt: Double,
    val branch_jg: String,
    val branch_name: String,
    val brand_name: String,
    val brand_no: String,
    val cls_name: String,
    val cls_no: String,
    val dest_jg: String,
    val dest_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val qty: Double,
    val unit_name: String
)
