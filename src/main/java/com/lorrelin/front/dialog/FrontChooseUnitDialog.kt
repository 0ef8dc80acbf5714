/*
 * Lists every local unit record by name, read from the unit table each time the dialog is shown.
 * Tapping a row passes that unit to the listener and closes the dialog.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_unit
import com.lorrelin.sqllibrary.util.DaoUtils

/** 选择单位（本地单位档案 bi_unit），选中后回调并关闭 */
class FrontChooseUnitDialog(context: Context) : BaseDialog<FrontChooseUnitDialog>(context) {
    private var listener: ((bi_unit) -> Unit)? = null

    fun setListener(listener: (bi_unit) -> Unit): FrontChooseUnitDialog {
        this.listener = listener
        return this
    }

    override fun setLayoutRes() = R.layout.front_dialog_choose_unit

    override fun findView(rootView: View?) {}

    override fun setUiBeforShow() {
        val units = DaoUtils.getBiUnitManager().all
        findViewById<ListView>(R.id.unit_lv).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, units.map { it.unit_name })
            setOnItemClickListener { _, _, position, _ ->
                listener?.invoke(units[position])
                dismiss()
            }
        }
    }
}
