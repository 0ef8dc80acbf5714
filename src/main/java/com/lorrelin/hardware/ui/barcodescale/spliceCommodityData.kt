package com.lorrelin.hardware.ui.barcodescale

import com.lorrelin.sqllibrary.data.bi.bi_item
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail

/**
 * Gives one barcode_detail per bi_item, in input order, priced at the item's retail price.
 */
fun spliceCommodityData(itemList: List<bi_item>): MutableList<barcode_detail> {
    val data = mutableListOf<barcode_detail>()
    itemList.forEach {
        data.add(
            barcode_detail().apply {
                // first five characters of the sub number, leading zeros stripped
                val code = if (it.item_subno.length > 5) it.item_subno.substring(0, 5) else it.item_subno
                // For example, sub number "0012345" becomes "00123", then "123".
                item_code = code.replace(Regex("^0*"), "")
                item_id = it.item_id
                sale_prc = it.prc
                items = it
            }
        )
    }
    return data
}
