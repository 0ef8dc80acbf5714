/*
 * Prints the failure's stack trace, then hands the failure's message text to the error callback.
 */
package com.lorrelin.documents.ui.requisition

// 错误回调
suspend fun upInChgQtyError(e: Throwable,
                                 error: (msg: String) -> Unit) {
    e.printStackTrace()
    // A null message reaches the callback as the text "null", because toString also works on
    // nullable values.
    error(e.message.toString())
}
