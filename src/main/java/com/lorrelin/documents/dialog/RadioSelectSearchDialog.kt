/*
 * Multi-select search dialog. Rows come from the constructor list or from
 * ISearchCallBack.searchCall. setDatas supplies the already-chosen InventInitAdapterData, whose
 * data_name values decide which rows start checked. The list is first drawn by setDatas or by a
 * search, not at construction.
 */
package com.lorrelin.documents.dialog

import android.content.Context
import android.widget.ListView
import com.lorrelin.documents.Interface.ISearchCallBack
import com.lorrelin.documents.data.inventory.InventInitAdapterData
import com.lorrelin.sqllibrary.DataInterface

/** 多选：列表 + 搜索，已选的（setDatas）打勾；确定时标记各行选中状态并回调整个列表 */
class RadioSelectSearchDialog<T>(context: Context, datas: List<T>?, private val search: ISearchCallBack<T>) :
    DocListDialog<RadioSelectSearchDialog<T>>(context) {
    private var mDatas: List<T> = datas ?: listOf()
    private var onItem: ((Any) -> Unit)? = null
    private var selected: List<InventInitAdapterData> = listOf()

    init {
        btnSearch.setOnClickListener {
            // A null search result empties the list. Checks are rebuilt from the selected list, so
            // ticks made by hand before searching are not kept.
            mDatas = search.searchCall(etInput.text.toString().trim()) ?: listOf()
            show(mDatas)
        }
        btnSure.setOnClickListener {
            // Only rows implementing DataInterface get their check state written; other rows pass
            // through unchanged. The callback receives the whole list, checked or not.
            mDatas.forEachIndexed { i, d -> (d as? DataInterface)?.onSetCheckStatus(listView.isItemChecked(i)) }
            dismiss()
            onItem?.invoke(mDatas)
        }
    }

    private fun show(list: List<T>) {
        showList(list, ListView.CHOICE_MODE_MULTIPLE)
        // A row is checked when any selected entry's data_name equals its display name, so two
        // rows that share a name are both checked.
        list.forEachIndexed { i, d -> listView.setItemChecked(i, selected.any { it.data_name == nameOf(d) }) }
    }

    fun setDatas(datas: List<InventInitAdapterData>?): RadioSelectSearchDialog<T> {
        selected = datas ?: listOf()
        show(mDatas)
        return this
    }

    fun setItemOnClickListener(l: (Any) -> Unit): RadioSelectSearchDialog<T> {
        onItem = l
        return this
    }
}
