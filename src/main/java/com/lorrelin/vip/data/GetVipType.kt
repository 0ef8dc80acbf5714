package com.lorrelin.vip.data

/** 查会员类型：门店 */
data class GetVipType(var branch_jg: String?)
