/*
 * Prints the throwable's stack trace and passes its message text to error.
 */
package com.lorrelin.documents.ui.icPoMaster

suspend inline fun onDelIcPoDetailError(
    e: Throwable,
    crossinline error: (String) -> Unit
) {
    e.printStackTrace()
    error.invoke(e.message.toString())
}
