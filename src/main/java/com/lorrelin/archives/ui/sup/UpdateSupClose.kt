/*
 * Closes a dialog by invoking the closeDialog callback it receives.
 */
package com.lorrelin.archives.ui.sup

internal fun updateSupClose(closeDialog: () -> Unit) {
    closeDialog()
}
