/*
 * Prints the stack trace, then hands the exception message, or "null" when it has none, to
 * onError.
 */
package com.lorrelin.documents.ui.icPiMaster

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.onDelIcPiMasterError(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
