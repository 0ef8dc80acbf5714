/*
 * Prints the stack trace, then passes the message to onError, or "null" when it has none.
 */
package com.lorrelin.documents.ui.icBoMaster

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnCancelIcPiMasterErrorHandler(
    e: Throwable,
    onError: (String) -> Unit,
) {
    e.printStackTrace()
    onError(e.message.toString())
}
