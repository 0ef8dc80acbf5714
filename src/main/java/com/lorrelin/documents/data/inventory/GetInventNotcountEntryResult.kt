/*
 * sheet_no is nullable, while sheet_id and item_count default to 0.
 */
package com.lorrelin.documents.data.inventory

/** 生成的盘点单及商品数 */
class GetInventNotcountEntryResult {
    var sheet_id = 0
    var sheet_no: String? = null
    var item_count = 0
}
