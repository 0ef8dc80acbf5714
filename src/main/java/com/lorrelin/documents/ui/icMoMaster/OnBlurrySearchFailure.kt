/*
 * Passes the error's message, or "null" when it has none, to onError without printing a stack
 * trace.
 */
package com.lorrelin.documents.ui.icMoMaster

internal fun onBlurrySearchFailure(e: Throwable, onError: (String) -> Unit) {
    onError(e.message.toString())
}
