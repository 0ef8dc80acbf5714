/*
 * Single-choice list over the given strings. The callback receives the tapped index into that
 * list, and the dialog closes even when no listener is set.
 */
package com.lorrelin.archives.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

/** 单选一个文字项：点中即回调其位置并关闭 */
class RadioStringDialog(context: Context, list: List<String>) : Dialog(context) {
    private var listener: ((Int) -> Unit)? = null

    init {
        setContentView(ListView(context).apply {
            // The ListView is built in code, so its id is set by hand from the module's resource.
            id = com.lorrelin.archives.R.id.radio_lv
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
            setOnItemClickListener { _, _, pos, _ -> listener?.invoke(pos); dismiss() }
        })
    }

    fun setTitle(title: String): RadioStringDialog = apply { super.setTitle(title) }

    fun setItemOnClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
