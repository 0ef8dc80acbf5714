package com.lorrelin.front.data.quickNewItem

/** 按条码取云商品库的商品 */
data class GetCloudGoodsBean(val item_barcode: String)
