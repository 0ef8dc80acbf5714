/*
 * Forwards the throwable's message to onError, or the text "null" when the message is missing.
 */
package com.lorrelin.documents.ui.icBoMaster

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnBlurrySearchErrorHandler(
    e: Throwable,
    onError: (String) -> Unit,
) {
    onError(e.message.toString())
}
