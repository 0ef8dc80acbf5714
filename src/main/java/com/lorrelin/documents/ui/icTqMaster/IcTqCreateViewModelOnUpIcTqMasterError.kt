/*
 * Prints the stack trace of a failed upIcTqMaster call and passes its message, or "null", to
 * error.
 */
package com.lorrelin.documents.ui.icTqMaster

internal fun handleUpIcTqMasterError(e: Throwable, error: (String) -> Unit) {
    //加载失败
    e.printStackTrace()
    error(e.message.toString())
}
