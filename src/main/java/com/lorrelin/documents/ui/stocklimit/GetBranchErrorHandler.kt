/*
 * Handles branch-loading failures only by printing the stack trace.
 */
package com.lorrelin.documents.ui.stocklimit

internal object GetBranchErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
