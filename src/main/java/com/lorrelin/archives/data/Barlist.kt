package com.lorrelin.archives.data

// 商品条码结构
data class Barlist(
    var item_barcode: String,
    var unit_name: String, // 单位名称
    val unit_id: Int? = null,
    @Transient var isAdd : Boolean = false
)
