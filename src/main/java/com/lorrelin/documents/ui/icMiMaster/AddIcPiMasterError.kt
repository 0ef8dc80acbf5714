/*
 * Prints the stack trace, then passes the message text, possibly "null", to error.
 */
package com.lorrelin.documents.ui.icMiMaster

fun addIcPiMasterError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
