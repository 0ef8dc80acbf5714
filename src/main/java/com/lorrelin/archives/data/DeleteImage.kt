package com.lorrelin.archives.data

/**
 * 删除商品图片
 *item_id	是	商品ID	是int类型
 * pic_id	是	图片id	是int
 */
data class DeleteImage(val item_id: Int,val pic_id: Int)
