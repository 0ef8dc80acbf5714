package com.lorrelin.archives.data

/** 删除商品的一项：商品ID、商品编码 */
data class Itemlist(val item_id: Int, val item_subno: String)
