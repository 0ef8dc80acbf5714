/*
 * Shows and edits the barcode list of one unit. setBarList keeps the caller's list itself, so
 * add() appends straight into it. Tapping a row only marks that barcode and tells the delete
 * listener. The row goes away when refreshData is next called, either from outside or by add().
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorrelin.archives.R
import com.lorrelin.corelibrary.data.request.Archives_BarCode
import com.lorrelin.corelibrary.util.MyToast

/** 多条码：往给定的条码列表里加条码；点列表中的条码要删除它，由 refreshData 从列表去掉 */
class MultiCodeDialog(context: Context) : Dialog(context) {
    private var barList: MutableList<Archives_BarCode> = mutableListOf()
    private var unitName = ""
    private var unitNumber = ""
    private var unitSize = ""
    /**
     * Barcode that a row tap marked for removal; refreshData removes it and then clears it, so it
     * is applied at most once.
     */
    private var deleting: String? = null
    private var listener: DeleteBarcodeListener? = null

    interface DeleteBarcodeListener {
        fun onDelete(barcode: String)
    }

    init {
        setTitle("多条码")
        setContentView(R.layout.archives_dialog_multi_code)
        findViewById<Button>(R.id.multi_close_bt).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.multi_add_bt).setOnClickListener { add() }
        findViewById<ListView>(R.id.multi_code_lv).setOnItemClickListener { _, _, pos, _ ->
            deleting = barList[pos].item_barcode
            listener?.onDelete(barList[pos].item_barcode)
        }
    }

    fun setBarList(list: MutableList<Archives_BarCode>): MultiCodeDialog = apply { barList = list; refreshData() }
    fun setUnitName(name: String): MultiCodeDialog = apply { unitName = name; label() }
    fun setUnitNumber(number: String): MultiCodeDialog = apply { unitNumber = number; label() }
    fun setUnitSize(size: String): MultiCodeDialog = apply { unitSize = size; label() }

    fun setDeleteBarcodeListener(listener: DeleteBarcodeListener) {
        this.listener = listener
    }

    private fun label() {
        // Each unit setter rewrites the whole line, so any field not yet set shows as empty.
        findViewById<TextView>(R.id.multi_unit_tv).text = "单位：$unitName  内装数：$unitNumber  规格：$unitSize"
    }

    /** 条码不能为空、不能重复 */
    private fun add() {
        val et = findViewById<EditText>(R.id.multi_code_et)
        val code = et.text.toString().trim()
        if (code.isEmpty()) return MyToast.showInfo("请输入商品条码")
        // Duplicates are checked by barcode text only, across all units in the list.
        if (barList.any { it.item_barcode == code }) return MyToast.showError("多条码不能重复")
        barList.add(Archives_BarCode().apply { unit_name = unitName; item_barcode = code })
        et.setText("")
        refreshData()
    }

    /** 去掉要删除的条码，刷新列表 */
    fun refreshData() {
        // Removes every entry whose barcode equals the marked one, so duplicates already in the
        // given list all go.
        deleting?.let { d -> barList.removeAll { it.item_barcode == d } }
        deleting = null
        // A new adapter is built each time from the current list, and each row shows the barcode
        // and then the unit name.
        findViewById<ListView>(R.id.multi_code_lv).adapter =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, barList.map { "${it.item_barcode}  ${it.unit_name}" })
    }
}
