package com.lorrelin.vip.data

/** 按会员与条码查其他支付记录 */
data class GetPosOtherPayReq(val vip_id: Int, val code: String)
