/*
 * Prints the given throwable's stack trace and does nothing further with it.
 */
package com.lorrelin.documents.ui.icPiMaster

suspend fun setBiItemDetailsError(e: Throwable) {
    e.printStackTrace()
}
