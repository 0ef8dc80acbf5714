package com.lorrelin.vip.data

/**
 * Mirrors VipRechargeResult field for field; all values are non-null and read-only.
 */
data class VipRefundRechargeRep(
    val give_amt: Double, //给的钱
    val phone: String,  //手机号
    val sale_amt: Double, //充多少钱
    val spare_amt: Double, //卡里还剩多少钱
    val vip_integral: Double, //给多少积分
    val vip_name: String,  //会员名
    val vip_no: String //卡号
)
