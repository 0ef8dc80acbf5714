/*
 * Prints the stack trace and passes the message text, "null" if absent, to error.
 */
package com.lorrelin.documents.ui.proPackage

suspend fun onAuditProPackageMastersError(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
