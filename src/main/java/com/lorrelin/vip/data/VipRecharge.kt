/*
 * Carries one member card recharge request, with optional payment and refund references.
 */
package com.lorrelin.vip.data

/**
 * key_id defaults to -1, sale_man to "0", and the other optional fields to null.
 */
data class VipRecharge(
    var vip_id: Int,
    var branch_jg: String,
    var full_amt: Double,
    var key_id: Int? = -1,
    var online_flag: Int, //充值类型
    var oper_date: Long,
    var full_id: Int, //梯度ID
    var sale_man: String = "0", //营业员ID
    var orderpay_no:String? = null, //订单支付流水号
    var other_no:String ? = null, //退款时的退款流水号
    var openid :String ? =  null ,//微信退款时的openid
    var pay_id : Int ? =null //支付方式
)
