/*
 * Dialog for editing any detail row type T. setItem reads item_name, qty, give_qty, prc and
 * detail_memo from the row by field name through reflection. On sure, a new ChangeDetailData is
 * built from the edited boxes plus the row's unit and date fields. The row itself is only read,
 * never written, and a row class lacking a field simply shows a blank box.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.data.icPiMasterData.ChangeDetailData

/** 修改一行明细：数量、赠送数量、单价、备注；确定时回调修改后的数据 */
class DataChangeDialog<T>(context: Context) : BaseDialog<DataChangeDialog<T>>(context) {
    private var item: T? = null
    private var onSure: ((ChangeDetailData?) -> Unit)? = null
    /**
     * Assigned in findView; setItem, noGiveQty and toSure all read it, so they must run after the
     * layout is bound.
     */
    private lateinit var root: View

    override fun setLayoutRes() = R.layout.documents_dialog_detail_change

    override fun findView(rootView: View) {
        root = rootView
        rootView.findViewById<Button>(R.id.btn_cancel_change).setOnClickListener { dismiss() }
        rootView.findViewById<Button>(R.id.btn_sure_change).setOnClickListener { toSure() }
    }

    override fun setUiBeforShow() {}

    override fun initWidth() = 0.5f

    override fun initHeight() = 0f

    private fun et(id: Int) = root.findViewById<EditText>(id)

    /**
     * Walks from the row's class up through its superclasses until one declares a field with this
     * name, and makes that field readable even if private. Returns null for a null item or for a
     * name no class in the chain declares.
     */
    private fun prop(name: String): Any? = item?.let { o ->
        var c: Class<*>? = o.javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }.get(o)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        null
    }

    fun setItem(data: T?): DataChangeDialog<T> {
        item = data
        root.findViewById<TextView>(R.id.tv_name_change).text = prop("item_name")?.toString()
        et(R.id.et_qty_change).setText(prop("qty")?.toString())
        // A missing give_qty shows 0 rather than an empty box.
        et(R.id.et_give_change).setText(prop("give_qty")?.toString() ?: "0")
        et(R.id.et_prc_change).setText(prop("prc")?.toString())
        et(R.id.et_memo_change).setText(prop("detail_memo")?.toString())
        return this
    }

    /** 不录赠送数量 */
    fun noGiveQty(): DataChangeDialog<T> {
        root.findViewById<View>(R.id.ll_give_change).visibility = View.GONE
        return this
    }

    fun setOnComfirmClickListener(l: (ChangeDetailData?) -> Unit): DataChangeDialog<T> {
        onSure = l
        return this
    }

    private fun toSure() {
        val qty = et(R.id.et_qty_change).text.toString().trim().toDoubleOrNull()
        val prc = et(R.id.et_prc_change).text.toString().trim().toDoubleOrNull()
        // Quantity and price must both parse; give quantity and memo may be left blank.
        if (qty == null || prc == null) return MyToast.showWarning("请输入数值")
        val data = ChangeDetailData()
        data.qty = qty
        data.prc = prc
        // Recomputed here rather than read from the row: qty 3 and prc 2.5 give amt 7.5.
        data.amt = qty * prc
        // A blank or non-numeric give quantity becomes 0.0.
        data.give_qty = et(R.id.et_give_change).text.toString().trim().toDoubleOrNull() ?: 0.0
        data.detail_memo = et(R.id.et_memo_change).text.toString().trim()
        // unit_name, birth_date and valid_date use hard casts, so on the row these fields must be
        // String or absent.
        data.unit_name = prop("unit_name") as String?
        data.unit_factor = prop("unit_factor") as? Double ?: 1.0
        // unit_factor and unit_id use safe casts instead: a missing or differently typed field
        // falls back to 1.0 and 0.
        data.unit_id = prop("unit_id") as? Int ?: 0
        data.birth_date = prop("birth_date") as String?
        data.valid_date = prop("valid_date") as String?
        dismiss()
        onSure?.invoke(data)
    }
}
