package com.lorrelin.front.data.quickNewItem

/** 新建商品的结果 */
class AddItemResult(val item_id: Int = 0)
