package com.lorrelin.front.data.takeOutFood

/**
 * 外卖订单列表项：单号、平台流水号、平台名称、下单时间、状态、金额、收货人；check 为列表中选中
 */
data class WaiMaiOrder(
    val orderId: String? = null,
    val thirdSn: String? = null,
    val typeName2: String? = null,
    val orderTime: Long? = null,
    val orderStatus: Int? = null,
    val price: Double? = null,
    val name: String? = null,
    var check: Boolean = false
)
