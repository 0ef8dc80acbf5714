/*
 * Wraps a single non-null pay_id integer, unlike AddCoupon's nullable one.
 */
package com.lorrelin.archives.data

data class AddCouponResult(
    val pay_id: Int
)
