/*
 * Fills the right part of a stock-in or return detail row from IcPiDetailsBean, with the list
 * given at construction; only ll_detail reports taps to the child listener.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean

/** 单据明细右侧：条码、单位、数量、单价、金额、备注 */
class RightDetailAdapter(data: MutableList<IcPiDetailsBean>) : DocAdapter<IcPiDetailsBean>(R.layout.documents_adapter_right, R.id.ll_detail) {
    init {
        // The given MutableList becomes the adapter's data itself, so the caller's later edits
        // appear after a notify.
        setNewData(data)
    }

    override fun convert(view: View, item: IcPiDetailsBean, position: Int) {
        view.findViewById<TextView>(R.id.tv_barcode_adapter).text = item.item_barcode
        view.findViewById<TextView>(R.id.tv_unit_adapter).text = item.unit_name
        view.findViewById<TextView>(R.id.tv_qty_adapter).text = "${item.qty}"
        view.findViewById<TextView>(R.id.tv_prc_adapter).text = "${item.prc}"
        view.findViewById<TextView>(R.id.tv_amt_adapter).text = "${item.amt}"
        view.findViewById<TextView>(R.id.tv_memo_adapter).text = item.detail_memo
    }
}
