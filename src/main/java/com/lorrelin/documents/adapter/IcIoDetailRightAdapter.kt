/*
 * Fills the right part of a transfer detail row with barcode, unit, quantities, price, amount,
 * dates and memo; the whole row and each editable cell report taps to the child listener.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.TextView
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.R
import com.lorrelin.documents.data.requisition.IcIoItemDetail

/** 调拨单明细右侧：调出/调入数量、单价、日期、备注各自可点 */
class IcIoDetailRightAdapter(layoutId: Int) : DocAdapter<IcIoItemDetail>(
    layoutId, R.id.ll_detail, R.id.tv_out_num, R.id.tv_in_num, R.id.tv_out_prc, R.id.tv_make_date, R.id.tv_valid_date, R.id.tv_memo
) {
    override fun convert(view: View, item: IcIoItemDetail, position: Int) {
        view.findViewById<TextView>(R.id.tv_barcode_adapter).text = item.item_barcode
        view.findViewById<TextView>(R.id.tv_unit_adapter).text = item.unit_name
        view.findViewById<TextView>(R.id.tv_out_num).text = "${item.out_qty}"
        view.findViewById<TextView>(R.id.tv_in_num).text = "${item.in_qty}"
        view.findViewById<TextView>(R.id.tv_out_prc).text = "${item.out_prc}"
        // tv_amt_adapter is not among the child ids, so the amount cell takes no cell click.
        view.findViewById<TextView>(R.id.tv_amt_adapter).text = "${item.out_amt}"
        // A null date leaves the cell empty; a non-null value is passed to TimeUtil.stamp2Date
        // with argument 1.
        view.findViewById<TextView>(R.id.tv_make_date).text = item.birth_date?.let { TimeUtil.stamp2Date(it, 1) }
        view.findViewById<TextView>(R.id.tv_valid_date).text = item.valid_date?.let { TimeUtil.stamp2Date(it, 1) }
        view.findViewById<TextView>(R.id.tv_memo).text = item.detail_memo
    }
}
