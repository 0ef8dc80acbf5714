/*
 * Prints the stack trace, then reports the message; a null message becomes "null".
 */
package com.lorrelin.archives.ui.warehouse

fun stopOrStartStoreError(error: (String) -> Unit, e: Throwable) {
    e.printStackTrace()
    error(e.message.toString())
}
