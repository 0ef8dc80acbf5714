/*
 * Record count plus Double totals of amount and quantity, stored as given.
 */
package com.lorrelin.report.entity

data class MatchSum(
    val rec_tot: Int,
    val tot_amt: Double,
    val tot_qty: Double
)
