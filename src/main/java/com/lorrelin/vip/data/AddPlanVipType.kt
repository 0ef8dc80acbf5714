package com.lorrelin.vip.data

/**
 * isSelect is mutable and part of equals, so toggling it changes equality and hash.
 */
data class AddPlanVipType(
    val name: String,//名称
    val lvId: Int,//等级id
    var isSelect: Boolean = false,//是否选中
)
