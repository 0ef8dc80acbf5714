/*
 * Holds one payment method's settings as an immutable data class: ids, rate, amount limits, String
 * flags and a Long update_time.
 */
package com.lorrelin.report.entity

/**
 * Flags are kept as Strings, not Booleans, so callers compare their text values.
 */
data class PayType(
    val coin_id: Int,
    val coin_rate: Int,
    val last_chg: Int,
    val maxpay_amt: Double,
    val minchg_amt: Double,
    val online_flag: String,
    val pay_id: Int,
    val pay_memo: String,
    val pay_name: String,
    val pay_type: Int,
    val pic_id: Int,
    val softid: Int,
    val sort_id: Int,
    val sys_flag: String,
    val update_time: Long,
    val use_flag: String
)
