/*
 * Shows dining modes, labelling each one by using eat_type as an index into a three-entry array
 * and ticking it from ischecked.
 */
package com.lorrelin.front.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.food_data.cy_eat_type

/**
 * 台/牌号弹窗：就餐方式（单选）
 */
class StationOrderTypeAdapter : BaseQuickAdapter<cy_eat_type, BaseViewHolder>(R.layout.front_item_sale_line) {
    override fun convert(holder: BaseViewHolder, item: cy_eat_type) {
        // eat_type values 0, 1 and 2 map to the three labels; any other value, including a
        // negative one, gives an empty name instead of throwing.
        holder.setText(R.id.name_tv, arrayOf("堂食", "打包", "外卖").getOrElse(item.eat_type) { "" })
            .getView<CheckBox>(R.id.check_box).isChecked = item.ischecked
    }
}
