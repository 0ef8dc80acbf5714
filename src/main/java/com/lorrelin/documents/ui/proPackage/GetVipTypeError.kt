/*
 * Logs the throwable's stack trace, then reports its message through error.
 */
package com.lorrelin.documents.ui.proPackage

suspend fun getVipTypeError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    // A null message reaches error as the text "null".
    error(e.message.toString())
}
