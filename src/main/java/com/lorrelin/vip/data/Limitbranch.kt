package com.lorrelin.vip.data

//优惠限制门店
data class Limitbranch (
        val branch_jg:String //门店id
)
