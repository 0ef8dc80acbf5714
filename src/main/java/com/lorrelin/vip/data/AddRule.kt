/*
 * Holds the flags, types and rate, kept as text, for adding a rule.
 */
package com.lorrelin.vip.data

data class AddRule(
    val clear_flag:Int,
    val ded_flag:String,
    val gift_flag:String,
    val integral_calc:Int,
    val integral_rate:String,
    val integral_type:String,
    val ml_flag:String,
    val spare_flag:String,
)
