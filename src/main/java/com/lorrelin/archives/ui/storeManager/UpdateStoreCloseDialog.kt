/*
 * Calls the supplied close callback once and does nothing else.
 */
package com.lorrelin.archives.ui.storeManager

suspend fun updateStoreCloseDialog(closeDialog: () -> Unit) {
    closeDialog()
}
