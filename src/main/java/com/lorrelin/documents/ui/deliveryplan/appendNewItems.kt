/*
 * Turns a JSON array of bi_item records into AddItem rows and appends each one to rawData unless
 * rawData already contains an equal entry.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.google.gson.reflect.TypeToken
import com.lorrelin.documents.data.deliveryplan.AddItem
import com.lorrelin.sqllibrary.data.bi.bi_item

internal suspend fun AddDeliveryPlanViewModel.appendNewItems(data: String, rawData: MutableList<AddItem>) {
    val addItems = gson.fromJson<List<bi_item>>(data, object : TypeToken<List<bi_item?>?>() {}.type)
    for (item in addItems) {
        // Records with a negative item_id are skipped, and an item_id of zero is kept.
        if (item.item_id >= 0) {
            val bi_item_prc = getPrc(item.bi_item_prcList, item.unit.unit_id)
            val addItem = AddItem(
                item.item_id,
                item.unit.unit_id,
                item.unit.unit_factor,
                bi_item_prc.ps_prc,
                item.item_subno,
                item.item_barcode,
                item.item_name,
                item.unit.unit_name ?: "",
                true,

                )
            // The duplicate check uses AddItem's equals, so what counts as already present depends
            // on how AddItem defines equality.
            if (!rawData.contains(addItem)) {
                rawData.add(addItem)
            }
        }
    }
}
