/*
 * Collects into the given list each raw result matching the search string, in raw order.
 */
package com.lorrelin.documents.ui.stocklimit

import com.lorrelin.documents.data.stocklimit.GetStockLimitResult

internal class FilterDataWorker(
    private val rawData: List<GetStockLimitResult>,
    private val where: String,
    private val list: MutableList<GetStockLimitResult>
) : () -> Unit {

    override fun invoke() {
        for (item in rawData) {
            // Case-sensitive substring test; an item matching several fields is still added once.
            if (item.item_subno.contains(where) || item.item_barcode.contains(where) || item.item_name.contains(where)) {
                list.add(item)
            }
        }
    }
}
