/*
 * Handles a failure by printing the throwable's stack trace to standard error.
 */
package com.lorrelin.documents.ui.requisition

// 错误回调
suspend fun setItemsError(e: Throwable) {
    e.printStackTrace()
}
