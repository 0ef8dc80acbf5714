/*
 * Holds five Double amounts, named like those in BillDetail, and the Int count rec_tot.
 */
package com.lorrelin.report.entity

data class BillSum(
    val free_amt: Double,
    val pay_amt: Double,
    val rec_tot: Int,
    val settle_amt: Double,
    val sheet_amt: Double,
    val zk_amt: Double
)
