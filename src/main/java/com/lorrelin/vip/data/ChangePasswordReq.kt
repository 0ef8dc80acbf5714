/*
 * Groups new_pass, old_pass and vip_id into one immutable request value.
 */
package com.lorrelin.vip.data

data class ChangePasswordReq(
    val new_pass: String,
    val old_pass: String,
    val vip_id: Int
)
