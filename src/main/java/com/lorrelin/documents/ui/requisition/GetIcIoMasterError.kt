/*
 * Prints the stack trace and forwards the exception message, or "null", to onError.
 */
package com.lorrelin.documents.ui.requisition

internal suspend inline fun getIcIoMasterError(e: Throwable, crossinline onError: (String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
