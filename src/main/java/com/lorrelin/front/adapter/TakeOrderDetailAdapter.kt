/*
 * Shows the lines of a held order as read-only rows: item name, and sale quantity times real
 * price.
 */
package com.lorrelin.front.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.up.pos_detail

/**
 * 取单弹窗：挂单明细（品名、数量 × 单价）
 */
class TakeOrderDetailAdapter : BaseQuickAdapter<pos_detail, BaseViewHolder>(R.layout.front_item_sale_line) {
    override fun convert(holder: BaseViewHolder, item: pos_detail) {
        // The checkbox is hidden on every bind because the layout is shared with the selectable
        // lists.
        holder.setText(R.id.name_tv, item.item_name)
            .setText(R.id.value_tv, "${MyDataConvert.doubleToString3(item.sale_qty)} × ${MyDataConvert.doubleToString(item.real_prc)}")
            .setGone(R.id.check_box, true)
    }
}
