/*
 * A generic left detail row that reads fields by name, so any detail class with item_name or
 * sheet_no and isCheck fields fits. The secondary constructors only add initial data.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.lorrelin.documents.R

/** 单据明细左侧：序号、选择、商品名称、删除 */
class LeftDetailAdapter<T>(layoutId: Int = R.layout.documents_adapter_left_detail) :
    DocAdapter<T>(layoutId, R.id.rl_delete_add, R.id.checkbox_adpter) {
    constructor(data: MutableList<T>) : this() {
        setNewData(data)
    }

    constructor(layoutId: Int, data: MutableList<T>) : this(layoutId) {
        setNewData(data)
    }

    override fun convert(view: View, item: T, position: Int) {
        view.findViewById<TextView>(R.id.tv_num_adapter).text = "${position + 1}"
        // item_name wins; sheet_no is used when item_name is null or absent, and the text is empty
        // when both are.
        view.findViewById<TextView>(R.id.tv_name_adapter).text = (prop(item, "item_name") ?: prop(item, "sheet_no"))?.toString() ?: ""
        view.findViewById<CheckBox>(R.id.checkbox_adpter).isChecked = prop(item, "isCheck") == true
    }
}
