/*
 * Prints the stack trace, then sends the message text to error.
 */
package com.lorrelin.documents.ui.supSettle

fun delSettleMasterError(
    e: Throwable,
    error: (msg: String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
