/*
 * Lists scales as name and IP lines; tapping one hands that barcode_master to the delete listener
 * and closes the dialog.
 */
package com.lorrelin.hardware.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master

/** 条码秤管理：点选要删除的条码秤 */
class DeleteScaleDialog(context: Context) : Dialog(context) {
    private val list = ListView(context)
    private var data: List<barcode_master> = listOf()
    private var listener: ((barcode_master) -> Unit)? = null

    init {
        setTitle("点选删除条码秤")
        setContentView(list)
        list.setOnItemClickListener { _, _, position, _ ->
            listener?.invoke(data[position])
            dismiss()
        }
    }

    fun setData(data: List<barcode_master>) {
        this.data = data
        // Replacing data and adapter together keeps the list positions aligned with the lookup in
        // the tap handler.
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data.map { "${it.name}  ${it.ip}" })
    }

    fun setOnDeleteListener(listener: (barcode_master) -> Unit) {
        this.listener = listener
    }
}
