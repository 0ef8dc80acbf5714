/*
 * Lists held orders by sheet number and formatted total real amount. The checkbox only reflects
 * isCheck, so marking the chosen order means changing that flag and rebinding.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.pos.up.pos_master

/**
 * 取单弹窗：挂单列表（挂单号、金额，选中打勾）
 */
class TakeOrderSheetNoAdapter : BaseQuickAdapter<pos_master, BaseViewHolder>(R.layout.front_item_sale_line) {
    override fun convert(holder: BaseViewHolder, item: pos_master) {
        holder.setText(R.id.name_tv, item.sheet_no)
            .setText(R.id.value_tv, MyDataConvert.doubleToString(item.totalReal_amt))
            .getView<CheckBox>(R.id.check_box).isChecked = item.isCheck
    }
}
