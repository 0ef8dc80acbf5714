package com.lorrelin.documents.data.goodsInventory

/** 商品盘点清单的一行：商品、单位与盘点数 */
class GoodsPdDialogBean(var item_id: Int, var item_name: String, var item_barcode: String, var unit_name: String, var qty: Double,
                        var unit_id: Int = 0)
