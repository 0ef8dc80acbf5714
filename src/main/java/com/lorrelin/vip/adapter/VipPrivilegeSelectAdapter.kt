/*
 * Shows privileges as checkable rows whose state lives in each item's isChecked; clicks on the
 * row's checked text view toggle that flag only while type is true.
 */
package com.lorrelin.vip.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.vip.R
import com.lorrelin.vip.data.GetVipPrivilegeListResult

/** 可勾选的会员特权：点一项切换勾选（多选）；setType(false) 时由调用方的点击监听处理（如单选） */
class VipPrivilegeSelectAdapter : BaseQuickAdapter<GetVipPrivilegeListResult, BaseViewHolder>(R.layout.vip_item_privilege_select) {
    /**
     * When false the built-in toggle is skipped, so a click changes nothing unless the caller adds
     * its own listener.
     */
    private var type = true

    init {
        addChildClickViewIds(R.id.adapter_privilege_selece_lt)
        setOnItemChildClickListener { _, _, position ->
            if (type) {
                data[position].isChecked = !data[position].isChecked
                // Only this row is rebound, and convert copies the new isChecked onto the view.
                notifyItemChanged(position)
            }
        }
    }

    fun setType(type: Boolean) {
        this.type = type
    }

    override fun convert(holder: BaseViewHolder, item: GetVipPrivilegeListResult) {
        holder.getView<CheckedTextView>(R.id.adapter_privilege_selece_lt).apply {
            text = item.priv_name
            isChecked = item.isChecked
        }
    }
}
