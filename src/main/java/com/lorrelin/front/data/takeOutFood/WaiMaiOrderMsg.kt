/*
 * Carries one takeaway order with money in yuan, buyer contact, status, time and nested item and
 * refund lists, all nullable and defaulting to null. getTransPosResult maps topos_flag to a
 * display label.
 */
package com.lorrelin.front.data.takeOutFood

data class WaiMaiOrderMsg(
    val address: String? = null,
    val boxPrice: Double? = null,// 餐盒费，单位为元
    val deliveryFee: Double? = null,// 配送费，单位为元，精确到分
    val kickback: Double? = null,// 蜂鸟折扣额，单位为元
    val name: String? = null,// 收货人名
    val orderId: String? = null,// 美团外卖公司订单标识
    val orderStatus: Int? = null,// 订单状态
    val orderTime: Long? = null,// 下单时间；unix时间戳
    val phone: String? = null,
    val price: Double? = null,// 用户支付金额，单位为元(已减商家补贴额，含平台商家券/蜂鸟配送补贴金额)
    val productPrice: Double? = null, // 总食品金额， 折扣
    val reduce_fee: Double? = null,// 商家承担部分满减金额
    val userNote: String? = null,// 用户备注
    val wmPoiReceiveCent: Double? = null,// 商家入账金额，单位为元(已减商家补贴额，含平台商家券/蜂鸟配送补贴金额)
    val topos_flag: String? = null,        // 是否已转单，"1" 为已转单，有可能无
    val detail: MutableList<WaiMaiOrderDetailMsg>? = null, //商品详情列表
    val refund: MutableList<WaiMaiOrderRetMsg>? = null // 订单退款退菜部分列表
) {
    fun getTransPosResult(): String {
        // Only the exact string "1" counts as transferred; null or any other value, such as "0",
        // falls to the untransferred label.
        return if (topos_flag != null && topos_flag == "1") {
            "已转单"
        } else {
            "未转单"
        }
    }
}
