/*
 * Bundles an item's non-null text fields with a list of MyGoodsUnit entries.
 */
package com.lorrelin.documents.data.inventory

data class GetItemDetailResult(
    val item_subno: String,
    val item_barcode: String,
    val item_name: String,
    val unit_name: String,
    val unitlist: List<MyGoodsUnit>
)
