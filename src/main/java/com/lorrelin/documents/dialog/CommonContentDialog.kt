/*
 * Text-entry dialog on the shared layout: setContent prefills the input, and sure closes the
 * dialog and then calls back with the trimmed text.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View

/** 输入一段文字（备注、手工单号），确定时回调 */
class CommonContentDialog(context: Context) : DocListDialog<CommonContentDialog>(context) {
    private var onSure: ((String) -> Unit)? = null

    init {
        btnSearch.visibility = View.GONE
        listView.visibility = View.GONE
        // Nothing is validated, so a blank field calls back with an empty string.
        btnSure.setOnClickListener {
            dismiss()
            onSure?.invoke(etInput.text.toString().trim())
        }
    }

    fun setContent(content: String?): CommonContentDialog {
        etInput.setText(content)
        return this
    }

    fun setOnClickListener(l: (String) -> Unit): CommonContentDialog {
        onSure = l
        return this
    }
}
