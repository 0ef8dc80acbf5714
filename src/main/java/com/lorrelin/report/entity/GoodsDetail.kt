/*
 * Holds one read-only goods row: branch, brand, class and item names with quantities, amounts,
 * price and unit.
 */
package com.lorrelin.report.entity

/**
 * As a data class, equals and hashCode compare all fourteen fields, Doubles included.
 */
data class GoodsDetail(val amt: Double, val branch_jg:String,
                       val branch_name: String,
                       val brand_name: String,
                       val cls_name: String,
                       val item_barcode: String,
                       val item_name: String,
                       val item_subno: String,
                       val ps_amt: Double,
                       val ps_qty: Double,
                       val qty: Double,
                       val unit_factor: Double,
                       val unit_name: String,
                       val prc: Double)
