package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddItem
import com.lorrelin.documents.data.deliveryplan.Itemlist

/**
 * Appends one AddItem per entry, in source order, without clearing list first.
 */
suspend fun spliceItems(data : MutableList<Itemlist>, list: MutableList<AddItem>){
    data.forEach {
        // Field names differ between the types: item_id maps to itemid, and item_name maps to
        // itemName.
        list.add(AddItem(
            itemid = it.item_id,
            unit_id = it.unit_id,
            unit_factor = it.unit_factor,
            ps_prc = it.ps_prc,
            item_subno = it.item_subno,
            item_barcode = it.item_barcode,
            itemName = it.item_name,
            unit_name = it.unit_name
        ))
    }
}
