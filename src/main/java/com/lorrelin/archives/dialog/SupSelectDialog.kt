/*
 * Picks one supplier from the given list. Each row shows sup_no, or nothing when it is null,
 * followed by sup_name, and the callback gets the bi_sup at the tapped index.
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lorrelin.sqllibrary.data.bi.bi_sup

/** 选择供应商：点中即回调并关闭 */
class SupSelectDialog(context: Context, private val list: List<bi_sup>) : Dialog(context) {
    private var listener: ((bi_sup) -> Unit)? = null

    init {
        setTitle("选择主供应商")
        setContentView(ListView(context).apply {
            id = com.lorrelin.archives.R.id.radio_lv
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { "${it.sup_no ?: ""}  ${it.sup_name}" })
            // The listener runs before dismiss; when none is set, the dialog just closes.
            setOnItemClickListener { _, _, pos, _ -> listener?.invoke(list[pos]); dismiss() }
        })
    }

    fun setOnItemClickListener(listener: (bi_sup) -> Unit) {
        this.listener = listener
    }
}
