/*
 * Holds one detail row tied to a sheet_no as an immutable data class: branch, brand, supplier and
 * item strings, plus Double price, amount, quantity and unit-factor values.
 */
package com.lorrelin.report.entity

/**
 * Data class equality and hashCode cover all twenty-one fields, including every Double quantity.
 * Unlike VipType, it does not implement Serializable.
 */
data class  WarehousingDetail(
        val amt: Double,
        val branch_jg: String,
        val branch_name: String,
        val brand_name: String,
        val cls_name: String,
        val give_qty: Double,
        val item_barcode: String,
        val item_name: String,
        val item_subno: String,
        val prc: Double,
        val qty: Double,
        val ret_qty: Double,
        val ret_status: String,
        val sheet_no: String,
        val sup_name: String,
        val sup_no: String,
        val unit_factor: Double,
        val unit_name: String,
        val baseunit_name: String,
        val base_qty: Double,
        val baseret_qty: Double
)
