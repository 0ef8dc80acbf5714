/*
 * Fills the left part of a stocktake detail row in the shared left layout with a one-based index,
 * the item name and the checkbox state; delete and checkbox taps go to the child listener.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.documents.data.inventory.InventEnterQueryDetails

/** 盘点单明细左侧：序号、选择、商品名称、删除 */
class InventLeftDetailAdapter : DocAdapter<InventEnterQueryDetails>(R.layout.documents_adapter_left_detail, R.id.rl_delete_add, R.id.checkbox_adpter) {
    override fun convert(view: View, item: InventEnterQueryDetails, position: Int) {
        view.findViewById<TextView>(R.id.tv_num_adapter).text = "${position + 1}"
        view.findViewById<TextView>(R.id.tv_name_adapter).text = item.item_name
        view.findViewById<CheckBox>(R.id.checkbox_adpter).isChecked = item.isCheck
    }
}
