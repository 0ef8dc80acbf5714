/*
 * Prints the error's stack trace, then passes its message to onError; a missing message arrives as
 * "null".
 */
package com.lorrelin.documents.ui.icMoMaster

internal fun onAudIcPiMasterFailure(
    e: Throwable,
    onError: (String) -> Unit
) {
    e.printStackTrace()
    onError(e.message.toString())
}
