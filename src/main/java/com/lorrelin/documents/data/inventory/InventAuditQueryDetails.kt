/*
 * diff_qty is its own field and is not computed here from stock_qty and real_qty.
 */
package com.lorrelin.documents.data.inventory

/** 批次中一个商品：账面数、盘点数、差异 */
class InventAuditQueryDetails {
    var item_id = 0
    var item_name: String? = null
    var stock_qty = 0.0
    var real_qty = 0.0
    var diff_qty = 0.0
}
