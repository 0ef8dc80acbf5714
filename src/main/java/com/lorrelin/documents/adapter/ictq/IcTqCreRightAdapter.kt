/*
 * Fills the right detail cells of a return-to-warehouse row from IcTqCreDetailBean with barcode,
 * unit, quantity, price, amount and memo; only ll_detail reports taps.
 */
package com.lorrelin.documents.adapter.ictq

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.ictq.IcTqCreDetailBean

/** 退仓单明细右侧：条码、单位、数量、单价、金额、备注 */
class IcTqCreRightAdapter : DocAdapter<IcTqCreDetailBean>(R.layout.documents_adapter_right, R.id.ll_detail) {
    override fun convert(view: View, item: IcTqCreDetailBean, position: Int) {
        view.findViewById<TextView>(R.id.tv_barcode_adapter).text = item.item_barcode
        view.findViewById<TextView>(R.id.tv_unit_adapter).text = item.unit_name
        view.findViewById<TextView>(R.id.tv_qty_adapter).text = "${item.qty}"
        view.findViewById<TextView>(R.id.tv_prc_adapter).text = "${item.prc}"
        view.findViewById<TextView>(R.id.tv_amt_adapter).text = "${item.amt}"
        // Every one of the six cells is rewritten on each bind, so values from a recycled row's
        // previous item do not linger.
        view.findViewById<TextView>(R.id.tv_memo_adapter).text = item.detail_memo
    }
}
