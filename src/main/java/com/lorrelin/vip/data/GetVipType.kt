package com.lorrelin.vip.data

/** 查会员类型：门店，类别ID（给了时只查这一个） */
data class GetVipType(var branch_jg: String?, var viptype_id: Int? = null)
