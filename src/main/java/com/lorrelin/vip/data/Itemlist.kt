package com.lorrelin.vip.data

/** 积分兑换活动里的商品；time、size 由 ExchangeViewModel 填（活动结束日期、兑换数量） */
data class Itemlist(
    val act_id: Int,
    val act_key: Int,
    val item_id: Int,
    val item_name: String,
    val vip_integral: Double, // 兑换所需积分
    var time: Long = 0,
    var size: String = "1"
)
