package com.lorrelin.front.data.quickNewItem

/** 按分类取新货号 */
data class GetItemSubNoBean(val cls_id: Int)
