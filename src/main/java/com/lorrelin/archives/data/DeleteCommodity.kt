package com.lorrelin.archives.data

/**
 * itemlist	是	没有传空数组
 * item_id	是	商品ID	是int类型
 * item_subno	是	商品编码	是字符串类型
 */
data class DeleteCommodity(val itemlist: List<Itemlist>)
