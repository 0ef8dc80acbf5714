/*
 * Each instance holds at most one ProgressDialog. show closes any previous dialog before creating
 * the next, and dismiss clears the reference, so repeated dismiss calls do nothing.
 */
package com.lorrelin.corelibrary.util

import android.app.ProgressDialog
import android.content.Context

/** 加载中提示框 */
class LoadingUtil(private val context: Context) {
    private var dialog: ProgressDialog? = null

    fun show(msg: String, cancelable: Boolean = true) {
        dismiss()
        dialog = ProgressDialog(context).apply {
            setMessage(msg)
            setCancelable(cancelable)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
