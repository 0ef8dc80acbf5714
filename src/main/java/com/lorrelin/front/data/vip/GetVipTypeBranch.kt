/*
 * Holds one required non-null integer id, with generated equality and copy.
 */
package com.lorrelin.front.data.vip

data class GetVipTypeBranch(
    val viptype_id:Int)
