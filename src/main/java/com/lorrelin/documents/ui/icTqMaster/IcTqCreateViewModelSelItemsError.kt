/*
 * Prints the stack trace of a SelItems failure and passes nothing to any callback.
 */
package com.lorrelin.documents.ui.icTqMaster

internal fun handleSelItemsError(e: Throwable) {
    e.printStackTrace()
}
