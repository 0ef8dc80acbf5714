package com.lorrelin.sqllibrary.data

/**
 * 	小程序订单
 */

data class AppletsOrder(
    var number: String? = null,
    var orderTime: Long? = null,
    var payTime: Long? = null,
    var psType: String? = null,
    var remark: String? = null,
    var peisong: Double? = null,
    var youhui: Double? = null,
    var amountSum: Double? = null,
    var payType: List<Int>? = null,
    var receiver: String? = null,
    var vipType: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var commodityList: List<CommodityList>? = null, //商品列表
)
