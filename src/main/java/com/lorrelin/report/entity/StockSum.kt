/*
 * Immutable value of three Doubles, cost_amt, rec_tot and stock_qty, with data-class equality and
 * copy.
 */
package com.lorrelin.report.entity

data class StockSum(
        val cost_amt: Double,
        val rec_tot: Double,
        val stock_qty: Double
)
