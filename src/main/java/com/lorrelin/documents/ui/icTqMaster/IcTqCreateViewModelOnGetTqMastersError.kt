/*
 * Prints the failure's stack trace, then passes its message to error; a null message arrives as
 * the text "null".
 */
package com.lorrelin.documents.ui.icTqMaster

//加载失败
internal fun handleGetTqMastersError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
