/*
 * Lists unit names and highlights the one whose isClick field reads true; taps on the name cell go
 * to the child click listener.
 */
package com.lorrelin.documents.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.data.ItemUnitData

/** 修改明细弹窗里的单位列表：点一个单位切换，选中的高亮 */
class DataChangeAdapter : DocAdapter<ItemUnitData>(R.layout.documents_adapter_data_change, R.id.tv_unit_data) {
    override fun convert(view: View, item: ItemUnitData, position: Int) {
        val tv = view.findViewById<TextView>(R.id.tv_unit_data)
        tv.text = item.unit_name
        // isClick is read by field name, so a missing field gives null and the background stays
        // transparent.
        tv.setBackgroundColor(if (prop(item, "isClick") == true) Color.parseColor("#90CAF9") else Color.TRANSPARENT)
    }
}
