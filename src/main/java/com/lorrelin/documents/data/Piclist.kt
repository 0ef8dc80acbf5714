package com.lorrelin.documents.data

/** 商品图片 */
data class Piclist(val pic_id: Int, val pic_type: Int, val pic_url: String?)
