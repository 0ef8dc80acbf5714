/*
 * Prints the throwable and forwards its message to onError; a missing message becomes the text
 * "null".
 */
package com.lorrelin.documents.ui.stocklimit

internal class LoadAllByBranchErrorHandler(private val onError: (String) -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
        onError(e.message.toString())
    }
}
