package com.lorrelin.report.entity

/**
 * 进货统计
 */
data class PurchaseSum(
    val rec_tot: Int,
    val tot_amt: Double,
    val tot_qty: Double,
    val tot_pi_qty: Double
)
