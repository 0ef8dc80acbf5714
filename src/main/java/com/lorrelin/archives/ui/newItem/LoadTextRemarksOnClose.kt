/*
 * Runs the supplied closeDialog callback and does nothing else.
 */
package com.lorrelin.archives.ui.newItem

private fun loadTextRemarksOnClose(closeDialog: () -> Unit) {
    closeDialog()
}
