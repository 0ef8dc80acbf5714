/*
 * Logs the exception and passes its message text to the error callback.
 */
package com.lorrelin.documents.ui.supSettle

internal fun handleSupSettleTotalError(error: (String) -> Unit, exception: Throwable) {
    exception.printStackTrace()
    error(exception.message.toString())
}
