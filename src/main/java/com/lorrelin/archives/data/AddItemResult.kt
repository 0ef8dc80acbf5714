package com.lorrelin.archives.data

/** 新增商品返回 */
data class AddItemResult(val item_id: Int, val item_no: String?)
