/*
 * Closes the dialog by calling the given callback; nothing else happens.
 */
package com.lorrelin.archives.ui.warehouse

fun stopOrStartStoreClose(closeDialog: () -> Unit) {
    closeDialog()
}
