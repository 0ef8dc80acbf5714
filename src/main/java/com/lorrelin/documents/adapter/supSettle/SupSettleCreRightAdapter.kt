/*
 * Shows a supplier settlement line with the document type, the settlement, paid, waived and unpaid
 * amounts, and the memo; only the paid, waived and memo cells report taps.
 */
package com.lorrelin.documents.adapter.supSettle

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.supSettle.SettleList

/** 结算明细右侧：单据类型、结算金额、付款金额、免付金额、未付金额、备注（付款、免付、备注可点改） */
class SupSettleCreRightAdapter :
    DocAdapter<SettleList>(R.layout.documents_adapter_sup_settle_right, R.id.tv_pay_amt, R.id.tv_free_amt, R.id.tv_sheet_memo) {
    override fun convert(view: View, item: SettleList, position: Int) {
        // Only sheet_type "2" shows the return label; any other value, null included, shows the
        // stock-in label.
        view.findViewById<TextView>(R.id.tv_sheet_type_settle).text = if (item.sheet_type == "2") "退货单" else "入库单"
        view.findViewById<TextView>(R.id.tv_settle_amt).text = "${item.settle_amt}"
        view.findViewById<TextView>(R.id.tv_pay_amt).text = "${item.pay_amt}"
        view.findViewById<TextView>(R.id.tv_free_amt).text = "${item.free_amt}"
        view.findViewById<TextView>(R.id.tv_notpay_amt).text = "${item.notpay_amt}"
        view.findViewById<TextView>(R.id.tv_sheet_memo).text = item.sheet_memo
    }
}
