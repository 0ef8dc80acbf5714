/*
 * Only prints the throwable's stack trace; nothing is reported to the caller.
 */
package com.lorrelin.archives.ui.storeManager

fun handleWarehouseError(e: Throwable) {
    e.printStackTrace()
}
