/*
 * Handles filter failures only by printing the throwable's stack trace.
 */
package com.lorrelin.documents.ui.stocklimit

internal object FilterDataErrorHandler : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
