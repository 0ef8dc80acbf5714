package com.lorrelin.vip.data

//退款
data class VipRefundRecharge(
    val vip_id: Int,
    val branch_jg: String,
    val full_amt: Double,
    val give_amt: Double,
    val oper_id: String = "", // 操作者ID
    val oper_memo: String = "", //备注
    var pay_id: Int? = null,
    var online_flag: Int? = null,
    var sale_man:String = "0" // 退款时的营业员ID
)
