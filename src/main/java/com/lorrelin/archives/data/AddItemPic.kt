package com.lorrelin.archives.data

/** 商品附图 */
data class AddItemPic(val pic_id: Int)
