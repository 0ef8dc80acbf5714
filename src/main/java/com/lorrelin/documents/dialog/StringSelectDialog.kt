/*
 * Plain pick list with no input or buttons: setData draws the items' display names, and a tap
 * closes the dialog and reports the position and that name.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View

/** 单选一项：点一行即回调（序号, 名称） */
class StringSelectDialog(context: Context) : DocListDialog<StringSelectDialog>(context) {
    private var items: List<Any> = listOf()
    private var onPick: ((Int, String) -> Unit)? = null

    init {
        etInput.visibility = View.GONE
        btnSearch.visibility = View.GONE
        btnSure.visibility = View.GONE
        listView.setOnItemClickListener { _, _, i, _ ->
            dismiss()
            // The name is recomputed through nameOf, so it is the same text the row showed.
            onPick?.invoke(i, nameOf(items[i]))
        }
    }

    fun setData(list: List<Any>): StringSelectDialog {
        items = list
        showList(list)
        return this
    }

    fun setOnComfirmClickListener(l: (Int, String) -> Unit): StringSelectDialog {
        onPick = l
        return this
    }
}
