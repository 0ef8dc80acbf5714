/*
 * Shows a flat list that mixes level headers and give-away items. Give-away rows show the credit
 * level, item name, quantity and added price with a checkbox. Checkbox clicks reach the base
 * adapter's child-click listener, and the checked state is read from isCheck on each bind.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.manager.spec.SpecWholeGiveDetailBean

/**
 * 整单赠送弹窗：规则的赠品（类型 0 为级别标题，1 为可勾选的赠品：名称、数量、加价）
 */
class SaleSpecGiveDetailAdapter(list: List<SpecWholeGiveDetailBean>?) :
    BaseQuickAdapter<SpecWholeGiveDetailBean, BaseViewHolder>(R.layout.front_item_sale_line, list?.toMutableList()) {
    init {
        addChildClickViewIds(R.id.check_box)
    }

    /** 换列表（只读列表复制后放入） */
    @JvmName("setNewList")
    fun setNewData(list: List<SpecWholeGiveDetailBean>?) = setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseViewHolder, item: SpecWholeGiveDetailBean) {
        // Every type other than 1, not only 0, is drawn as a header with an empty value and a
        // hidden checkbox.
        val give = item.itemType == 1
        holder.setText(R.id.name_tv, if (give) "${item.creditLevel} ${item.giveItemName}" else item.title)
            .setText(R.id.value_tv, if (give) "×${MyDataConvert.doubleToString3(item.giveNumber)} 加价${MyDataConvert.doubleToString(item.addPrice)}" else "")
            .setGone(R.id.check_box, !give)
            .getView<CheckBox>(R.id.check_box).isChecked = item.isCheck
    }
}
