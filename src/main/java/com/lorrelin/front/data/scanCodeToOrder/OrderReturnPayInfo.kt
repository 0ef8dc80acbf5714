/*
 * Holds one order payment: method, paid amount, member card and third-party order number, with
 * every field nullable and null by default.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class OrderReturnPayInfo(
    // 支付方式
    var pay_type: Int? = null,
    // 支付ID
    var pay_id: Int? = null,
    // 交易类型
    var trade_type: Int? = null,
    // 实际支付金额
    var pay_amt: Double? = null,
    // vipid
    var vip_id: Int? = null,
    // 会员卡号
    var card_no: String? = null,
    // 第三方订单号
    var orgpay_no: String? = null,
)
