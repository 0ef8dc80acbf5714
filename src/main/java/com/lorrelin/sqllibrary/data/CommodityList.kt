package com.lorrelin.sqllibrary.data

/**
 * 	商品列表
 */
data class CommodityList(
    val name: String, //商品名
    val size: Double,
    val price: Double, //商品价格
    val amount: Double,

)
