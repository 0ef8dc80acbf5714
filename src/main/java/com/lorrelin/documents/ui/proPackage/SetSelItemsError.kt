/*
 * Only prints the throwable's stack trace; no callback is notified.
 */
package com.lorrelin.documents.ui.proPackage

suspend fun setSelItemsError(e: Throwable) {
    e.printStackTrace()
}
