/*
 * Local names for the item-number request and result types, used by HttpUtil.itemNoAsync and
 * itemNo5Async; both calls return ItemNo.
 */
package com.lorrelin.archives.data

import com.lorrelin.front.data.quickNewItem.GetItemNoL5
import com.lorrelin.front.data.quickNewItem.GetItemSubNoBean
import com.lorrelin.front.data.quickNewItem.ItemNo5

// 取新货号的请求与结果：与前台快速新建商品的是同一份
typealias GetItemNo = GetItemSubNoBean
typealias GetItemNo5 = GetItemNoL5
typealias ItemNo = ItemNo5
