package com.lorrelin.front.data

/**
 * 主页报表汇总：客单价、交易笔数、充值金额，本期与上期
 */
data class BasicFragData(
    val cust_prc: Double = 0.0,
    val possale_nums: Int = 0,
    val fill_amt: Double = 0.0,
    val cust_prc2: Double = 0.0,
    val possale_nums2: Int = 0,
    val fill_amt2: Double = 0.0
)
