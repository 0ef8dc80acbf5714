/*
 * Holds one Int, rec_tot, and three Double amounts; equality compares all four.
 */
package com.lorrelin.report.entity

data class DeliverSum(
    val rec_tot: Int,
    val sale_amt: Double,
    val all_amt: Double,
    val up_amt: Double
)
