/*
 * Holds Double totals named like InventoryDetail's fields, plus an Int rec_tot.
 */
package com.lorrelin.report.entity

data class InventorySum(
    val pk_amt: Double,
    val pk_qty: Double,
    val py_amt: Double,
    val py_qty: Double,
    val rec_tot: Int,
    val qty: Double,
    val amt: Double,
    val cost_prc: Double,
    val stock_qty: Double,
    val cost_amt: Double
) {
    fun getYkQty(): Double {
        return pk_qty + py_qty
    }

    /**
     * Adds pk_amt and py_amt, so 10.5 and 2.0 give 12.5.
     */
    fun getYkAmt(): Double {
        return pk_amt + py_amt
    }
}
