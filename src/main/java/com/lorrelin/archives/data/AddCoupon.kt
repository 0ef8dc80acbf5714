/*
 * Coupon payment fields with fixed defaults; pay_id starts null and stays mutable.
 */
package com.lorrelin.archives.data

data class AddCoupon(
    val pay_name: String,
    val pay_memo: String,
    val maxpay_amt: Double?,
    var pay_id: Int? = null,
    val pay_type: Int = 12,
    val minchg_amt: Int = 0,
    val online_flag: Int = 1
)
