/*
 * Prints the throwable's stack trace, then passes its message, or "null", to onError.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnAudIcPiMaster2(e: Throwable,
 onError: (String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
