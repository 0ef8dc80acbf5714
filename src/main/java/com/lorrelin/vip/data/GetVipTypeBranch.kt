package com.lorrelin.vip.data

/** 查会员类别限制的门店 */
data class GetVipTypeBranch(val viptype_id: Int?)
