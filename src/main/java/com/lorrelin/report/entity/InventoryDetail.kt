/*
 * Immutable record for one item row, holding text descriptors and Double quantities and amounts;
 * getYkQty and getYkAmt add each pk value to its py counterpart.
 */
package com.lorrelin.report.entity

data class InventoryDetail(
    val amt: Double,
    val branch_name: String,
    val brand_name: String,
    val cls_name: String,
    val item_barcode: String,
    val item_name: String,
    val item_subno: String,
    val pk_amt: Double,
    val pk_qty: Double,
    val py_amt: Double,
    val py_qty: Double,
    val qty: Double,
    val sheet_no: String,
    val unit_name: String,
    val stock_qty: Double,
    val cost_prc: Double,
    val cost_amt: Double
) {
    /**
     * Sums pk_qty and py_qty, so 3.0 and -1.0 give 2.0.
     */
    fun getYkQty(): Double {
        return pk_qty + py_qty
    }

    fun getYkAmt(): Double {
        return pk_amt + py_amt
    }
}
