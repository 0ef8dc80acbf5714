/*
 * Wraps viplist so the whole list travels as a single value.
 */
package com.lorrelin.vip.data

data class DeleteVip(
    val viplist: List<Viplist>
)
