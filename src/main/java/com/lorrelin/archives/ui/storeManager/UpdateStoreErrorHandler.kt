/*
 * Prints the throwable's stack trace, then passes its message to the callback; a null message
 * arrives as "null".
 */
package com.lorrelin.archives.ui.storeManager

suspend fun updateStoreErrorHandler(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    error(e.message.toString())
}
