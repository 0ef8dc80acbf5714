/*
 * Shows each member label as a checkbox with its name and isChecked state; checkbox taps reach the
 * child listener, and the toggle is not stored back here.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.CheckBox
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proPack.VipLabel

/** 促销可选的会员标签 */
class ProPackCreateVipLabelAdapter : DocAdapter<VipLabel>(R.layout.documents_adapter_pro_vip_label, R.id.cb_vip_label) {
    override fun convert(view: View, item: VipLabel, position: Int) {
        view.findViewById<CheckBox>(R.id.cb_vip_label).apply { text = item.label_name; isChecked = item.isChecked }
    }
}
