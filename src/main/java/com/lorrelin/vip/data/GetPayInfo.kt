package com.lorrelin.vip.data

/** 查询卡下支付方式 */
data class GetPayInfo(val sys_flag: Boolean)
