package com.lorrelin.vip.data

//草稿箱 保存会员优惠和等级优惠
data class Privprc(
    var prc_type: Int? =null,//是 是数值 优惠类型（1：０１０＝折扣，２＝不优惠。)
    var zk_rate: Double? = null
)
