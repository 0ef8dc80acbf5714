/*
 * Converts each Itemlist entry into an AddItem and appends it to the caller's list in input order,
 * keeping any earlier entries.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddItem
import com.lorrelin.documents.data.deliveryplan.Itemlist

suspend fun spliceItems(data : MutableList<Itemlist>, list: MutableList<AddItem>){
    data.forEach {
        // Some fields are renamed on the way: item_subno becomes subno, item_barcode becomes code,
        // item_name becomes name and unit_name becomes unit.
        list.add(AddItem(
            item_id = it.item_id,
            unit_id = it.unit_id,
            unit_factor = it.unit_factor,
            ps_prc = it.ps_prc,
            subno = it.item_subno,
            code = it.item_barcode,
            name = it.item_name,
            unit = it.unit_name
        ))
    }
}
