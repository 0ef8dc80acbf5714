package com.lorrelin.sqllibrary.data

/**
 * 	外卖订单打印数据
 */

data class TakeOutOrder(
    var sheet_no: String? = null,
    var thirdSn: String? = null,
    var typeName: String? = null,
    var orderStatus: Int? = null,
    var orderConfirmTime: Long? = null,
    var payTime: Long? = null,
    var userNote: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var originPrice: Double? = null,
    var price: Double? = null,
    var discountPrice: Double? = null,
    var mealFee: Double? = null,
    var deliveryFee: Double? = null,
    var takeOutItemList: List<TakeOutItem>? = null,
)
