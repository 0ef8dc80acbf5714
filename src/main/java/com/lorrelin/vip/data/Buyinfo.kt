/*
 * Carries a single prc_name string, with data-class equality and copy.
 */
package com.lorrelin.vip.data

data class Buyinfo(
    val prc_name:String
)
