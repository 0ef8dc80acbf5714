/*
 * Immutable totals record with an integer rec_tot and double tot_amt and tot_qty.
 */
package com.lorrelin.report.entity

data class PurchaseRetreatSum(
    val rec_tot: Int,
    val tot_amt: Double,
    val tot_qty: Double
)
