/*
 * Lists flavour remarks by name with a checkbox that mirrors isCheck; several can be ticked at
 * once, because each row reads only its own flag.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.food_data.cy_flavor

/**
 * 台/牌号弹窗：口味备注（可多选）
 */
class StationRemarksAdapter : BaseQuickAdapter<cy_flavor, BaseViewHolder>(R.layout.front_item_sale_line) {
    override fun convert(holder: BaseViewHolder, item: cy_flavor) {
        holder.setText(R.id.name_tv, item.flavor_name)
            .getView<CheckBox>(R.id.check_box).isChecked = item.isCheck
    }
}
