/*
 * A right detail row for documents that quote a source document. It differs from
 * RightDetailAdapter in two cells, quantity and memo.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean

/** 引用原单的单据明细右侧：条码、单位、数量、赠送、单价、金额、原单号 */
class RightDetailAdapterQuote(layoutId: Int = R.layout.documents_adapter_right) : DocAdapter<IcPiDetailsBean>(layoutId, R.id.ll_detail) {
    constructor(layoutId: Int, data: MutableList<IcPiDetailsBean>) : this(layoutId) {
        setNewData(data)
    }

    override fun convert(view: View, item: IcPiDetailsBean, position: Int) {
        view.findViewById<TextView>(R.id.tv_barcode_adapter).text = item.item_barcode
        view.findViewById<TextView>(R.id.tv_unit_adapter).text = item.unit_name
        // qty and give_qty are joined by a slash, so qty 5 with give_qty 1 shows as 5.0/1.0.
        view.findViewById<TextView>(R.id.tv_qty_adapter).text = "${item.qty}/${item.give_qty}"
        view.findViewById<TextView>(R.id.tv_prc_adapter).text = "${item.prc}"
        view.findViewById<TextView>(R.id.tv_amt_adapter).text = "${item.amt}"
        // Shows quoteMasterNo when it is set; otherwise shows detail_memo.
        view.findViewById<TextView>(R.id.tv_memo_adapter).text = item.quoteMasterNo ?: item.detail_memo
    }
}
