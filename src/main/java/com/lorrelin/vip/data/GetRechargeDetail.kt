package com.lorrelin.vip.data

/** 取一个充值方案 */
data class GetRechargeDetail(val full_id: Int)
