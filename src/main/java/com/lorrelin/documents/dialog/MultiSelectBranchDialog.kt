/*
 * Branch picker with multi-choice rows. setBranch stores the branches and draws their names. On
 * sure, the branches whose rows are checked are collected by position and handed to the callback.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View
import android.widget.ListView
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.sqllibrary.data.bi.bi_branch

/** 多选门店：确定时回调勾选的门店 */
class MultiSelectBranchDialog(context: Context) : DocListDialog<MultiSelectBranchDialog>(context) {
    private var branches: List<bi_branch> = listOf()
    private var onSure: ((List<bi_branch>?) -> Unit)? = null

    init {
        tvTitle.text = "选择门店"
        etInput.visibility = View.GONE
        btnSearch.visibility = View.GONE
        btnSure.setOnClickListener {
            // Row i maps to branches[i] because showList keeps the list order.
            val picked = branches.filterIndexed { i, _ -> listView.isItemChecked(i) }
            // An empty pick shows a warning and keeps the dialog open, so the callback is never
            // called with an empty list.
            if (picked.isEmpty()) return@setOnClickListener MyToast.showWarning("请选择门店")
            dismiss()
            onSure?.invoke(picked)
        }
    }

    fun setBranch(list: List<bi_branch>?) {
        // A null list shows no rows.
        branches = list ?: listOf()
        showList(branches, ListView.CHOICE_MODE_MULTIPLE)
    }

    fun setOnClickListener(l: (List<bi_branch>?) -> Unit): MultiSelectBranchDialog {
        onSure = l
        return this
    }
}
