/*
 * Prints the stack trace of a failed master update and passes its message to error.
 */
package com.lorrelin.documents.ui.icMiMaster

suspend fun onUpIcPiMasterError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
