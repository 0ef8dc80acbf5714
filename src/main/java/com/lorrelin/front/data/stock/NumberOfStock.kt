package com.lorrelin.front.data.stock

/** 商品库存数量 */
data class NumberOfStock(var item_id: Int? = null, var qty: Double? = null)
