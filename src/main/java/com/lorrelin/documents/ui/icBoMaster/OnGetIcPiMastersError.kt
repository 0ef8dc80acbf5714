/*
 * Prints the throwable's stack trace, then gives its message to onError, or the text "null" if it
 * has none.
 */
package com.lorrelin.documents.ui.icBoMaster

private fun onGetIcPiMastersError(e: Throwable, onError: (errMsg: String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
