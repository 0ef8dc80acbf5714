/*
 * Wraps a platform Spinner as the only child of a LinearLayout. Callers get string options,
 * selection by index and a callback that reports only the position.
 */
package com.vallaria.ui.view.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner

/** 下拉选择：setData 给选项，选中后回调位置 */
class YoyoSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnItemSelectedListener {
        fun onItemSelected(pos: Int)
    }

    private val spinner = Spinner(context).also { addView(it) }

    fun setData(data: Array<String>) {
        // Each call replaces the adapter. The single layout given is used for both the closed view
        // and the dropdown rows.
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, data)
    }

    /**
     * Passes straight through to the inner Spinner, so the position refers to the current
     * adapter's items.
     */
    fun setSelection(pos: Int) = spinner.setSelection(pos)

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        // Setting a listener replaces any previous one. Spinner also reports its initial selection
        // after layout, so the callback may run once without user action.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = listener.onItemSelected(position)
            // Clearing the selection is ignored.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
