/*
 * Wraps a single VIP id as an immutable value.
 */
package com.lorrelin.vip.data

data class Viplist(
    val vip_id: Int
)
