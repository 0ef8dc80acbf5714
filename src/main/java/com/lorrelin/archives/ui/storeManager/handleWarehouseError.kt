package com.lorrelin.archives.ui.storeManager

/**
 * Only prints the stack trace. No callback is invoked.
 */
private fun handleWarehouseError(e: Throwable) {
    e.printStackTrace()
}
