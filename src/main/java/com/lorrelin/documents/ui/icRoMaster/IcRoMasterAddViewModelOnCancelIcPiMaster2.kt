/*
 * Prints the stack trace, then passes the message, or "null", to onError.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnCancelIcPiMaster2(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
