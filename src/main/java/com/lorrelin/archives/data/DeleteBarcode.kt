package com.lorrelin.archives.data

/**
 * 删除商品条码
 * item_id	是	商品ID	是int类型
 * item_barcode	是	条码	是字符串类型
 */
data class DeleteBarcode(val item_id: Int,val item_barcode: String)
