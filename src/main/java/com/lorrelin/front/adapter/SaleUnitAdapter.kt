/*
 * Lists an item's selectable units with name and formatted sale price, ticking each one whose
 * isCheck flag is set.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.front.data.adapterUnitData

/**
 * 数量弹窗：商品可选单位（单位名、售价，选中打勾）
 */
class SaleUnitAdapter : BaseQuickAdapter<adapterUnitData, BaseViewHolder>(R.layout.front_item_sale_line) {
    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<adapterUnitData>?) = setNewInstance(list?.toMutableList())

    /**
     * No child click ids are registered here, unlike the other sale-line adapters, so checkbox
     * taps are not reported as child clicks.
     */
    override fun convert(holder: BaseViewHolder, item: adapterUnitData) {
        holder.setText(R.id.name_tv, item.unit_name)
            .setText(R.id.value_tv, MyDataConvert.doubleToString(item.sale_prc))
            .getView<CheckBox>(R.id.check_box).isChecked = item.isCheck
    }
}
