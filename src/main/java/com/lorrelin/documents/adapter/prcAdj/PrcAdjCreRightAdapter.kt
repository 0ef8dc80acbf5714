/*
 * Shows a price-adjustment row. Barcode and unit always show, then an old and new price pair for
 * each price kind whose dis flag is set. Only the four new-price cells report taps to the child
 * listener.
 */
package com.lorrelin.documents.adapter.prcAdj

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.DocAdapter
import com.lorrelin.documents.data.priceAdjust.PrcAdjPrcList

/** 调价单明细右侧：条码、单位，勾选的价格类型的原价与新价（点新价修改） */
class PrcAdjCreRightAdapter(layoutId: Int) : DocAdapter<PrcAdjPrcList>(layoutId,
    R.id.tv_new_in_prc, R.id.tv_new_pos_prc, R.id.tv_new_vip_prc, R.id.tv_new_ps_prc) {

    override fun convert(view: View, item: PrcAdjPrcList, position: Int) {
        // Sets visibility both ways on every bind, so a recycled row never keeps a pair hidden or
        // shown from its earlier item; GONE also frees the space, and null shows as empty.
        fun show(id: Int, shown: Boolean, value: Any?) = view.findViewById<TextView>(id).run {
            visibility = if (shown) View.VISIBLE else View.GONE
            text = value?.toString() ?: ""
        }
        // Falls back to item_subno when item_barcode is null.
        show(R.id.tv_barcode_adapter, true, item.item_barcode ?: item.item_subno)
        show(R.id.tv_unit_adapter, true, item.unit_name)
        show(R.id.tv_old_in_prc, item.disInPrc, item.old_in_prc)
        show(R.id.tv_new_in_prc, item.disInPrc, item.new_in_prc)
        show(R.id.tv_old_pos_prc, item.disPosPrc, item.old_pos_prc)
        show(R.id.tv_new_pos_prc, item.disPosPrc, item.new_pos_prc)
        show(R.id.tv_old_vip_prc, item.disVipPrc, item.old_vip_prc)
        show(R.id.tv_new_vip_prc, item.disVipPrc, item.new_vip_prc)
        show(R.id.tv_old_ps_prc, item.disPsPrc, item.old_ps_prc)
        show(R.id.tv_new_ps_prc, item.disPsPrc, item.new_ps_prc)
    }
}
