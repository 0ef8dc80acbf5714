/*
 * Prints the stack trace, then reports the exception message through error.
 */
package com.lorrelin.documents.ui.icTqMaster

fun onDelIcTqDetailError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
