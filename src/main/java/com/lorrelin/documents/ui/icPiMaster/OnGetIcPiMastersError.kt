/*
 * Prints the throwable's stack trace, then hands its message text to the error callback.
 */
package com.lorrelin.documents.ui.icPiMaster

suspend fun onGetIcPiMastersError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    // A null message reaches the callback as the text "null".
    error(e.message.toString())
}
