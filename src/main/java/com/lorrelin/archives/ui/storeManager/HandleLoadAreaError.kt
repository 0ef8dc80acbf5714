/*
 * Prints the error's stack trace, then passes the error message to onError.
 */
package com.lorrelin.archives.ui.storeManager

fun handleLoadAreaError(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    // A null message reaches onError as the text "null", because toString is called on the
    // nullable value.
    onError(e.message.toString())
}
