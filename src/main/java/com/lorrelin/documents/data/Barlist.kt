package com.lorrelin.documents.data

/** 商品条码：条码、所属单位 */
data class Barlist(val barcode: String?, val item_barcode: String?, val unit_id: Int, val unit_name: String?)
