/*
 * Holds report totals as Double fields plus one Int record count, compared by value.
 */
package com.lorrelin.report.entity

data class PurchaseSupSum(
    val rec_tot: Int,
    val tot_amt: Double,
    val tot_piamt: Double,
    val tot_pigive_qty: Double,
    val tot_piqty: Double,
    val tot_qty: Double,
    val tot_retamt: Double,
    val tot_retqty: Double
)
