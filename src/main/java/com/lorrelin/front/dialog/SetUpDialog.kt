/*
 * Edits the table-number settings kept in SPUtil: the auto-increment flag, the start and the
 * maximum. A valid confirm saves all three and resets the current table number to the start. It
 * also writes the start into the given cy_posmaster's desk_no and passes that order to the
 * callback. Views come from Kotlin synthetics, so they are used in setUiBeforShow, once the layout
 * exists.
 */
package com.lorrelin.front.dialog

import android.content.Context
import android.view.View
import com.lorrelin.corelibrary.base.BaseDialog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.corelibrary.util.SPUtil
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.food_data.cy_posmaster
import kotlinx.android.synthetic.main.front_dialog_set_up.*

/**
 * 台号设置：是否自增、起始和最大台号；确定后台号从起始号重新开始
 */
class SetUpDialog(mContext: Context, private val posMaster: cy_posmaster) : BaseDialog<SetUpDialog>(mContext) {
    private var onClick: ((cy_posmaster) -> Unit)? = null

    override fun setLayoutRes() = R.layout.front_dialog_set_up
    override fun findView(rootView: View?) {}

    override fun setUiBeforShow() {
        // Defaults when nothing is saved: auto-increment on, start 1, maximum 99.
        auto_cb.isChecked = SPUtil.getInstance().getBoolean("isChecked", true)
        start_et.setText(SPUtil.getInstance().getInt("startTableNumber", 1).toString())
        max_et.setText(SPUtil.getInstance().getInt("maxTableNumber", 99).toString())
        set_cancel_bt.setOnClickListener { dismiss() }
        set_determine_bt.setOnClickListener {
            val start = start_et.text.toString().toIntOrNull()
            val max = max_et.text.toString().toIntOrNull()
            // Equal values pass, so start 5 with max 5 allows a single table number; start 6 with
            // max 5, or any non-integer entry, is rejected.
            if (start == null || max == null || start > max) {
                MyToast.showInfo("请输入正确的台号范围！")
                return@setOnClickListener
            }
            SPUtil.getInstance().put("isChecked", auto_cb.isChecked)
            SPUtil.getInstance().put("startTableNumber", start)
            SPUtil.getInstance().put("maxTableNumber", max)
            // Resetting tableNumber makes numbering restart from the new start even when the range
            // is unchanged.
            SPUtil.getInstance().put("tableNumber", start)
            posMaster.desk_no = start.toString()
            onClick?.invoke(posMaster)
            dismiss()
        }
    }

    fun setOnClickListener(listener: (cy_posmaster) -> Unit): SetUpDialog {
        onClick = listener
        return this
    }
}
