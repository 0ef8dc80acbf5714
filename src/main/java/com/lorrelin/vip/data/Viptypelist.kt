package com.lorrelin.vip.data

/** 充值方案适用的会员类型 */
data class Viptypelist(val viptype_id: Int, val viptype_name: String? = null)
