/*
 * Binds a product row with a checkbox and a quantity field. User edits are written straight back
 * into the bound item, and checked items are reported through onCheck.
 */
package com.lorrelin.documents.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lorrelin.documents.R
import com.lorrelin.sqllibrary.data.bi.bi_item

/** 选商品一行：选择、名称条码单位价格、数量 */
class AddDetailAdapter(private val onCheck: (bi_item) -> Unit) : DocAdapter<bi_item>(R.layout.documents_adapter_add_detail) {
    override fun convert(view: View, item: bi_item, position: Int) {
        view.findViewById<TextView>(R.id.tv_detail_name).text =
            "${item.item_name}  ${item.item_barcode ?: ""}  ${item.unit?.unit_name ?: ""}  ${item.unit?.in_prc ?: ""}"
        val cb = view.findViewById<CheckBox>(R.id.cb_detail)
        // The listener is cleared first, so setting isChecked on a recycled row does not fire the
        // earlier item's callback.
        cb.setOnCheckedChangeListener(null)
        cb.isChecked = item.isCheckBox
        cb.setOnCheckedChangeListener { _, checked ->
            item.isCheckBox = checked
            onCheck(item)
        }
        val et = view.findViewById<EditText>(R.id.et_detail_qty)
        (et.tag as? TextWatcher)?.let { et.removeTextChangedListener(it) }
        et.setText(item.docAmount.toString())
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Empty or unparsable text counts as 0.0, so "2.5" gives 2.5 and "" gives 0.0.
                // onCheck fires only while the item is checked.
                item.amount = s.toString().toDoubleOrNull() ?: 0.0
                if (item.isCheckBox) onCheck(item)
            }
        }
        et.tag = watcher
        et.addTextChangedListener(watcher)
    }
}
