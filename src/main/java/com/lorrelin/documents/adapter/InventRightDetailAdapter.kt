/*
 * Fills the right part of a stocktake detail row in the shared right layout; only ll_detail
 * reports taps to the child listener.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails

/** 盘点单明细右侧：条码、单位、盘点数、账面数、金额、备注 */
class InventRightDetailAdapter : DocAdapter<InventEnterQueryDetails>(R.layout.documents_adapter_right, R.id.ll_detail) {
    override fun convert(view: View, item: InventEnterQueryDetails, position: Int) {
        view.findViewById<TextView>(R.id.tv_barcode_adapter).text = item.item_barcode
        view.findViewById<TextView>(R.id.tv_unit_adapter).text = item.unit_name
        view.findViewById<TextView>(R.id.tv_qty_adapter).text = "${item.real_qty}"
        // In this adapter the cell with the price id shows the book stock quantity.
        view.findViewById<TextView>(R.id.tv_prc_adapter).text = "${item.stock_qty}"
        view.findViewById<TextView>(R.id.tv_amt_adapter).text = "${item.real_amt}"
        view.findViewById<TextView>(R.id.tv_memo_adapter).text = item.detail_memo
    }
}
