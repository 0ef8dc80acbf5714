/*
 * Batch-edit dialog built on DocListDialog. setTypes fills a radio group with one button per
 * option, and the selected option decides whether the input takes decimals or free text. On sure,
 * the value is checked and handed to the callback together with the option's list position, so
 * callers read the index against the same list they passed in.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.data.BtnTypeData

/** 批量编辑：选一项（数量、备注……），输入值，确定时回调（项的序号, 值） */
class BatchOperDialog(context: Context) : DocListDialog<BatchOperDialog>(context) {
    private var types: List<BtnTypeData> = listOf()
    private var onSure: ((Int, String) -> Unit)? = null
    /**
     * Button ids are set to list positions, so checkedRadioButtonId indexes types directly.
     */
    private val group = RadioGroup(context)

    init {
        tvTitle.text = "批量编辑"
        btnSearch.visibility = View.GONE
        listView.visibility = View.GONE
        llTypes.addView(group)
        // Fires on every selection change, including the group.check(0) in setTypes, so the
        // keyboard matches the first option as soon as the list is set.
        group.setOnCheckedChangeListener { _, id ->
            etInput.inputType = if (types.getOrNull(id)?.isNumber == true)
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_TEXT
        }
        btnSure.setOnClickListener {
            val type = group.checkedRadioButtonId
            val value = etInput.text.toString().trim()
            // With nothing checked the id is -1, getOrNull yields null and no number check is
            // made. For a numeric option, "12.5" passes, while "abc" shows a warning and keeps the
            // dialog open.
            if (types.getOrNull(type)?.isNumber == true && value.toDoubleOrNull() == null)
                return@setOnClickListener MyToast.showWarning("请输入数值")
            dismiss()
            onSure?.invoke(type, value)
        }
    }

    fun setTypes(list: List<BtnTypeData>): BatchOperDialog {
        types = list
        // Clearing first keeps repeated setTypes calls from stacking duplicate buttons.
        group.removeAllViews()
        list.forEachIndexed { i, t -> group.addView(RadioButton(context).apply { id = i; text = t.name }) }
        if (list.isNotEmpty()) group.check(0)
        return this
    }

    fun setOnClickListener(l: (Int, String) -> Unit): BatchOperDialog {
        onSure = l
        return this
    }
}
