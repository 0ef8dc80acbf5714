/*
 * Shows the found products in a multiple-choice list with a confirm button above it. setData fills
 * the list and checks every row. Confirm passes the items that are still checked to the listener,
 * then closes.
 */
package com.lorrelin.hardware.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import com.lorrelin.sqllibrary.data.local.barcode.barcode_detail

/** 查询到多个商品时勾选要加入的商品 */
class SelectCommodityDialog(context: Context) : Dialog(context) {
    private val list = ListView(context).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
    private var data: MutableList<barcode_detail> = mutableListOf()
    private var listener: ((MutableList<barcode_detail>) -> Unit)? = null

    init {
        setTitle("选择商品")
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "确定"
                setOnClickListener {
                    val checked = list.checkedItemPositions
                    // checkedItemPositions is a SparseBooleanArray whose lookup reads false for
                    // absent keys, so unchecked rows are dropped; the result is a new list, not
                    // data itself.
                    listener?.invoke(data.filterIndexed { i, _ -> checked[i] }.toMutableList())
                    dismiss()
                }
            })
            addView(list)
        })
    }

    fun setData(data: MutableList<barcode_detail>) {
        this.data = data
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, data.map { it.items.item_name })
        // Every row starts checked, so confirming without changes returns all items.
        data.indices.forEach { list.setItemChecked(it, true) }
    }

    fun setSelectListener(listener: (MutableList<barcode_detail>) -> Unit) {
        this.listener = listener
    }
}
