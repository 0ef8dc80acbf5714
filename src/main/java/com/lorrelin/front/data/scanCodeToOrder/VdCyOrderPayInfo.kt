package com.lorrelin.front.data.scanCodeToOrder

/**
 * VdCyOrderPayInfo 账单支付信息
 */
data class VdCyOrderPayInfo (
    val softid:Int? = null,
    // 销售单流水号
    val sheet_id:Int? = null,
    val sheet_sort:Int? = null,
    val pay_flag:String? = null,
    val trade_type:Int? = null,
    val pay_id:Int? = null,
    // 付款金额
    val pay_amt:Double? = null,
    val vip_id:Int? = null,
    val fact_amt:Double? = null,
    val card_no:String? = null,
    val orderpay_no:String? = null,
    val other_no:String? = null,
    val coin_id:Int? = null,
    val coin_rate:Double? = null,
    val pay_date:Long? = null,
    val sys_date:Long? = null,
    val pay_name:String? = null,
    val pay_type:Int? = null
)
