/*
 * Price-adjust batch dialog. The options come from setTypes and the input always takes decimals.
 * On sure, the checked option's position is passed together with the percentage as a trimmed
 * string, for example "90" for ninety percent of the old price.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.data.BtnTypeData

/** 调价批量操作：选一种新价，输入原价的百分比，确定时回调（项的序号, 百分比） */
class BatchOperPrcAdjDialog(context: Context) : DocListDialog<BatchOperPrcAdjDialog>(context) {
    private var onSure: ((Int, String) -> Unit)? = null
    private val group = RadioGroup(context)

    init {
        tvTitle.text = "批量操作（原价的百分比）"
        btnSearch.visibility = View.GONE
        listView.visibility = View.GONE
        etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        llTypes.addView(group)
        btnSure.setOnClickListener {
            val value = etInput.text.toString().trim()
            // Any parsable number passes, including 0 and negative values.
            if (value.toDoubleOrNull() == null) return@setOnClickListener MyToast.showWarning("请输入数值")
            dismiss()
            onSure?.invoke(group.checkedRadioButtonId, value)
        }
    }

    fun setTypes(list: List<BtnTypeData>): BatchOperPrcAdjDialog {
        // Unlike BatchOperDialog, the list is not stored; only its positions become the button
        // ids.
        group.removeAllViews()
        list.forEachIndexed { i, t -> group.addView(RadioButton(context).apply { id = i; text = t.name }) }
        // Preselects the first option flagged isClick. If none is flagged, nothing is checked and
        // sure passes -1 as the index.
        list.indexOfFirst { it.isClick }.takeIf { it >= 0 }?.let { group.check(it) }
        return this
    }

    fun setOnClickListener(l: (Int, String) -> Unit): BatchOperPrcAdjDialog {
        onSure = l
        return this
    }
}
