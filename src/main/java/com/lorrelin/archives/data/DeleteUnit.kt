package com.lorrelin.archives.data

/** 删除商品的一个计量单位 */
data class DeleteUnit(val item_id: Int, val unit_id: Int)
