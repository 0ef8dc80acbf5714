/*
 * Shows one line per document, built entirely by the caller's text function; whole-row taps go to
 * the item click listener.
 */
package com.lorrelin.documents.adapter

import android.view.View
import android.widget.TextView
import com.lorrelin.documents.R

/** 单据列表一行：单号、往来单位、状态、金额 */
class MasterAdapter<T>(private val text: (T) -> String) : DocAdapter<T>(R.layout.documents_adapter_master) {
    override fun convert(view: View, item: T, position: Int) {
        view.findViewById<TextView>(R.id.tv_master_adapter).text = text(item)
    }
}
