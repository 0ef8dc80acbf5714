/*
 * Closes the dialog by calling the close callback it is given.
 */
package com.lorrelin.archives.ui.storeManager

fun closeStopOrStartDialog(closeDialog: () -> Unit) {
    closeDialog()
}
