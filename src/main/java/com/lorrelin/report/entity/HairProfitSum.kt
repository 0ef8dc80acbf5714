package com.lorrelin.report.entity

/**
 * 理发毛利合计
 */
data class HairProfitSum(val cost_amt: Double,
                         val ml_amt: Double,
                         val rec_tot: Int,
                         val sale_amt: Double)
