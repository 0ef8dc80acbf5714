/*
 * Pairs a required integer vip_id with a required vip_pass string.
 */
package com.lorrelin.front.data.vip

data class CheckVipPassWord(
    var vip_id: Int,
    var vip_pass: String,
)
