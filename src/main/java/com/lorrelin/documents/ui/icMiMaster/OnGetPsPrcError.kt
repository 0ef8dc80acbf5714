/*
 * Prints the stack trace of a failed price lookup and passes its message to error.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onGetPsPrcError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
