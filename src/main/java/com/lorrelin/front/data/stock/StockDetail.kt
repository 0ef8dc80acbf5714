package com.lorrelin.front.data.stock

/** 门店商品库存（库存查询弹窗的一行，isSelected 为勾选） */
class StockDetail(
    var branch_no: String? = null,
    var branch_name: String? = null,
    var item_name: String? = null,
    var item_barcode: String? = null,
    var unit_name: String? = null,
    var stock_qty: Double = 0.0,
    var isSelected: Boolean = false
)
