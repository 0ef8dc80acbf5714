/*
 * Prints a throwable's stack trace, then reports its message to onError.
 */
package com.lorrelin.documents.ui.requisition

internal class OnDelError(private val onError: (str: String) -> Unit) {
    fun handle(e: Throwable) {
        e.printStackTrace()
        // A null message reaches onError as the text null.
        onError(e.message.toString())
    }
}
