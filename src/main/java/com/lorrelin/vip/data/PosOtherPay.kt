package com.lorrelin.vip.data

/** 会员的其他支付记录（AddPosOtherPayReq 存下的行） */
data class PosOtherPay(val orderpay_no: String, val other_no: String, val other_memo: String)
