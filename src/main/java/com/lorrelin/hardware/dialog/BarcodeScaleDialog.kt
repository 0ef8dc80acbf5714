/*
 * Builds its form in code: name and IP fields, a model spinner and a confirm button. setScaleData
 * loads an existing scale for editing, and clearData resets the form for a new one. On confirm, an
 * empty name or IP only shows a toast. Otherwise the loaded or a fresh barcode_master is filled,
 * passed to the listener, and the dialog closes.
 */
package com.lorrelin.hardware.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.hardware.R
import com.lorrelin.sqllibrary.data.local.barcode.barcode_master

/** 新增 / 修改条码秤：名称、型号、IP */
class BarcodeScaleDialog(context: Context) : Dialog(context) {
    private val name = EditText(context).apply { hint = "条码秤名称"; id = R.id.dialog_scale_name }
    private val ip = EditText(context).apply { hint = "条码秤IP"; id = R.id.dialog_scale_ip }
    // 只列出有驱动的型号（ScalesFactory）：1 容大RLS1000A
    private val types = listOf(1)
    private val type = Spinner(context).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf("容大RLS1000A"))
    }
    private var data: barcode_master? = null
    private var listener: ((barcode_master) -> Unit)? = null

    init {
        setTitle("条码秤")
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(name); addView(type); addView(ip)
            addView(Button(context).apply {
                text = "确定"
                id = R.id.dialog_scale_ok
                setOnClickListener {
                    if (name.text.isEmpty() || ip.text.isEmpty()) {
                        MyToast.showInfo("请输入条码秤名称和IP")
                        return@setOnClickListener
                    }
                    // Editing reuses the loaded object, so its id is kept; after clearData a new
                    // record is created.
                    val master = data ?: barcode_master()
                    master.name = name.text.toString()
                    master.ip = ip.text.toString()
                    // The spinner position indexes types, so the model labels and types must stay
                    // in the same order and length.
                    master.type = types[type.selectedItemPosition]
                    listener?.invoke(master)
                    dismiss()
                }
            })
        })
    }

    fun setOkClickListener(listener: (barcode_master) -> Unit) {
        this.listener = listener
    }

    fun setScaleData(master: barcode_master) {
        data = master
        name.setText(master.name)
        ip.setText(master.ip)
        // An unknown type gives indexOf −1, which coerceAtLeast maps to the first model.
        type.setSelection(types.indexOf(master.type).coerceAtLeast(0))
    }

    fun clearData() {
        data = null
        name.setText("")
        ip.setText("")
        type.setSelection(0)
    }
}
