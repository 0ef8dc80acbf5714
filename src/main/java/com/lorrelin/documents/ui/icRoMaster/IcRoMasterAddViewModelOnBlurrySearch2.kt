/*
 * Passes the throwable's message to onError without printing its stack trace.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnBlurrySearch2(e: Throwable,
                                                       onError: (String) -> Unit) {
    onError(e.message.toString())
}
