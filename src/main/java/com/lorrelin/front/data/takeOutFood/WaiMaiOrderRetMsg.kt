/*
 * Describes one refund or removed-dish entry of an order, pairing the original order status with
 * the status after the refund, plus fees in yuan.
 */
package com.lorrelin.front.data.takeOutFood

/**
 * All fields are nullable with null defaults, and detail reuses the item type of the main order.
 */
data class WaiMaiOrderRetMsg(
    val orderId : String? = null, // 订单号
    val orderStatus : Int?= null, // 原订单的状态
    val ret_status : Int?= null, // 退款后的订单状态
    val orderRefundStatus: Int?= null, // 退款状态
    val orderTime  : Long?= null, // 下单时间；unix时间戳
    val storeNote  : String? = null, // 商家备注
    val boxPrice  : Double?= null, // 餐盒费，单位为元
    val deliveryFee : Double?= null, // 配送费，单位为元，精确到分
    val kickback : Double?= null, // 蜂鸟折扣额，单位为元
    val wmPoiReceiveCent  : Double?= null,// 商家入账金额，单位为元(已减商家补贴额，含平台商家券/蜂鸟配送补贴金额)
    val reduce_fee : Double?= null, // 商家承担部分满减金额
    val topos_flag : String? = null, // 是否已转单，有可能无
    val price  : Double?= null, // 用户支付金额，单位为元(已减商家补贴额，含平台商家券/蜂鸟配送补贴金额)
    val detail: MutableList<WaiMaiOrderDetailMsg>? = null, // 退款信息
)
