/*
 * Holds an activity id with a crowd name, type, value and softid.
 */
package com.lorrelin.vip.data

data class ViplistLimit(
    val act_id: Int,
    val crowd_name: String,
    val crowd_type: Int,
    val crowd_value: Int,
    val softid: Int
)
