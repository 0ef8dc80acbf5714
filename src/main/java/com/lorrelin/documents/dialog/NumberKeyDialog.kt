/*
 * Single-number dialog. The input takes decimals and setNumber prefills it. On sure, the trimmed
 * text is parsed and the double is passed to the callback; anything unparsable shows a warning and
 * keeps the dialog open.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.text.InputType
import android.view.View
import com.lorrelin.corelibrary.util.MyToast

/** 输入一个数值，确定时回调 */
class NumberKeyDialog(context: Context) : DocListDialog<NumberKeyDialog>(context) {
    private var onNumber: ((Double) -> Unit)? = null

    init {
        btnSearch.visibility = View.GONE
        listView.visibility = View.GONE
        etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        btnSure.setOnClickListener {
            val n = etInput.text.toString().trim().toDoubleOrNull() ?: return@setOnClickListener MyToast.showWarning("请输入数值")
            dismiss()
            onNumber?.invoke(n)
        }
    }

    fun setNumber(number: Double): NumberKeyDialog {
        etInput.setText(number.toString())
        return this
    }

    fun setHint(hint: String?): NumberKeyDialog {
        etInput.hint = hint
        return this
    }

    /** 输入框下的说明 */
    fun setMemo(memo: String?): NumberKeyDialog {
        // Appends to the title as it stands now, so call this after setTitle: title "Qty" with
        // memo "box" becomes "Qty（box）". Each call appends again, and a null memo shows as the
        // text null.
        tvTitle.text = "${tvTitle.text}（$memo）"
        return this
    }

    fun setOnNumberCallback(l: (Double) -> Unit): NumberKeyDialog {
        onNumber = l
        return this
    }
}
