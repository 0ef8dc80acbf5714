/*
 * Stores two mutable Double amounts; key_id defaults to null when it is omitted.
 */
package com.lorrelin.vip.data

data class Fulllist(var full_amt:Double,var give_tot:Double,val key_id:Int? = null) {
}
