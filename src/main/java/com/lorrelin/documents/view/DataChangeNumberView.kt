/*
 * A 4-column grid of twelve buttons built in code that edits whichever EditText was last passed to
 * setView. Digit and point keys append to the text, the delete key drops the last character, and
 * after every press the cursor is moved to the end.
 */
package com.lorrelin.documents.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.GridLayout

/** 数字键盘：按键输入到 setView 绑定的输入框 */
class DataChangeNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {
    private var mView: EditText? = null

    init {
        columnCount = 4
        listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除").forEach { key ->
            addView(Button(context).apply {
                text = key
                setOnClickListener {
                    // Keys do nothing until setView receives a non-null field; passing null
                    // detaches the pad.
                    val et = mView ?: return@setOnClickListener
                    val s = et.text.toString()
                    // The whole text is rebuilt on each press, so input always goes at the end no
                    // matter where the caret was.
                    et.setText(if (key == "删除") s.dropLast(1) else s + key)
                    // Without this step the caret would return to the start after setText.
                    et.setSelection(et.text.length)
                }
            })
        }
    }

    fun setView(view: EditText?) {
        mView = view
    }
}
