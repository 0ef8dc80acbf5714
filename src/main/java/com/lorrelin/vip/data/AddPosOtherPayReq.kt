/*
 * Holds one extra payment record for a sheet and deal, with its operator, member card, amount,
 * currency rate and timestamps.
 */
package com.lorrelin.vip.data

/**
 * Only other_memo has a default (null), so callers must supply every other field. Because this is
 * a data class, equality, hashing, copy and toString cover all constructor properties.
 */
data class AddPosOtherPayReq(var sheet_no: String,
                             var deal_no: String,
                             var other_type: Int,
                             var oper_id: String,
                             var oper_date: Long ,
                             var trade_type: Int,
                             var pay_id: Int,
                             var vip_id:Int,
                             var card_no: String,
                             var pay_amt: Double,
                             var coin_id: Int,
                             var coin_rate: Double,
                             var pay_time: Long,
                             var sys_date: Long,
                             var paysour_type: Int,
                             var orderpay_no: String,
                             var other_no: String,

//如果是外卖订单，表示平台来源，外卖中心这样，微商城是微商城
                             var other_memo: String? = null)
