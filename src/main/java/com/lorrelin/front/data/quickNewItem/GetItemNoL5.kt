/*
 * Request wrapping a single nullable item id that defaults to null.
 */
package com.lorrelin.front.data.quickNewItem

data class GetItemNoL5(//获取流水号
    val item_id:Int? = null
)
