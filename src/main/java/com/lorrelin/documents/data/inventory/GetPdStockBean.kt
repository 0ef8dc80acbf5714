/*
 * Lists item ids for one sheet; itemlist is null until set.
 */
package com.lorrelin.documents.data.inventory

/** 查询批次初始化时商品的账面库存 */
class GetPdStockBean {
    var sheet_id = 0
    var itemlist: MutableList<ItemlistBean>? = null

    class ItemlistBean(var item_id: Int)
}
