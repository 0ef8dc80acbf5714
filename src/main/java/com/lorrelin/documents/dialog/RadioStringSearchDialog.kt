/*
 * Single-pick search dialog. The constructor list is drawn at once, and search replaces it with
 * the result of searchCall. Tapping a row closes the dialog and passes that row to the callback.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.view.View
import com.lorrelin.documents.Interface.ISearchCallBack

/** 单选：列表 + 搜索，点一行回调该行数据并关闭 */
class RadioStringSearchDialog<T>(context: Context, datas: List<T>?, private val search: ISearchCallBack<T>, type: Int) :
    DocListDialog<RadioStringSearchDialog<T>>(context) {
    private var mDatas: List<T> = datas ?: listOf()
    private var onItem: ((Any) -> Unit)? = null

    init {
        btnSure.visibility = View.GONE
        btnSearch.setOnClickListener {
            mDatas = search.searchCall(etInput.text.toString().trim()) ?: listOf()
            showList(mDatas)
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            // The position indexes mDatas, which is the same list the adapter was built from; a
            // null row closes the dialog without a callback.
            mDatas[position]?.let { onItem?.invoke(it) }
        }
        showList(mDatas)
    }

    fun setItemOnClickListener(l: (Any) -> Unit): RadioStringSearchDialog<T> {
        onItem = l
        return this
    }
}
