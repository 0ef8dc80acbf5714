/*
 * Prints the throwable's stack trace, then reports its message (the text "null" if absent) to
 * error.
 */
package com.lorrelin.documents.ui.icMiMaster

fun delIcPiMasterError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
