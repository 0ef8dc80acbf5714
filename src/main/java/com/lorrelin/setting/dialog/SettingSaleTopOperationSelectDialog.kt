/*
 * A titled dialog whose save button only runs the callback set through setonSaveListener.
 */
package com.lorrelin.setting.dialog

import android.app.AlertDialog
import android.content.Context

/** 销售头部样式（代码未说明可选的样式，只有保存） */
class SettingSaleTopOperationSelectDialog(context: Context) : AlertDialog(context) {
    private var onSave: (() -> Unit)? = null

    init {
        setTitle("销售头部样式")
        setButton(BUTTON_POSITIVE, "保存") { _, _ -> onSave?.invoke() }
    }

    /**
     * Returns the dialog for chaining; if no callback is set, save just closes the dialog.
     */
    fun setonSaveListener(onSave: () -> Unit) = apply { this.onSave = onSave }
}
