/*
 * Prints the stack trace, then passes the message text, or "null", to error.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun IcRoMasterAddViewModel.onGetIcRoMastersError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
