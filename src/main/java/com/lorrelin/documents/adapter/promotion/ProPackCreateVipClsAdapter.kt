/*
 * Shows each member type as a checkbox with its name and isChecked state; checkbox taps reach the
 * child listener, and the toggle is not stored back here.
 */
package com.lorrelin.documents.adapter.promotion

import android.view.View
import android.widget.CheckBox
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.proPack.VipType

/** 促销可选的会员等级 */
class ProPackCreateVipClsAdapter : DocAdapter<VipType>(R.layout.documents_adapter_pro_vip_cls, R.id.cb_vip_cls) {
    override fun convert(view: View, item: VipType, position: Int) {
        view.findViewById<CheckBox>(R.id.cb_vip_cls).apply { text = item.viptype_name; isChecked = item.isChecked }
    }
}
