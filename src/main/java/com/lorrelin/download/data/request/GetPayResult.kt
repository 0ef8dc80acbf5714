/*
 * Immutable record of thirteen non-null fields with no defaults, so every value must be supplied;
 * only add_time and update_time are Long.
 */
package com.lorrelin.download.data.request

data class GetPayResult(
    val add_time: Long,
    val apppay_id: Int,
    val certname: String,
    val is_use: Int,
    val key1: String,
    val key2: String,
    val key3: String,
    val key4: String,
    val last_chg: Int,
    val pay_title: String,
    val softid: Int,
    val update_time: Long,
    val wxapp_orgid: String
)
