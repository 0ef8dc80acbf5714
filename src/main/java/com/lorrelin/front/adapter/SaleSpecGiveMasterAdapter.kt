/*
 * Lists the matched promotion rules with name and type. The checkbox mirrors isCheck, the name
 * cell gets a background while isSelect is set, and checkbox clicks go to the base child-click
 * listener.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveBean

/**
 * 整单赠送弹窗：满足的促销规则（勾选是否赠送，当前显示明细的一行加底色）
 */
class SaleSpecGiveMasterAdapter : BaseQuickAdapter<SpecWholeGiveBean, BaseViewHolder>(R.layout.front_item_sale_line) {
    init {
        addChildClickViewIds(R.id.check_box)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<SpecWholeGiveBean>?) = setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseViewHolder, item: SpecWholeGiveBean) {
        // Background 0 is fully transparent, which clears any highlight left on a recycled row.
        holder.setText(R.id.name_tv, item.specName)
            .setText(R.id.value_tv, item.specTypeName)
            .setBackgroundColor(R.id.name_tv, if (item.isSelect) 0xFFEEEEEE.toInt() else 0)
            .getView<CheckBox>(R.id.check_box).isChecked = item.isCheck
    }
}
