/*
 * Wraps a dialog-closing callback so invoking it simply calls closeDialog.
 */
package com.lorrelin.documents.ui.stocklimit

internal class LoadAllByBranchCloseDialog(private val closeDialog: () -> Unit) : () -> Unit {
    override fun invoke() {
        closeDialog()
    }
}
