/*
 * Runs the supplied close-dialog callback and does nothing else.
 */
package com.lorrelin.hardware.ui.barcodescale

fun closeSendDialog(
    closeDialog: () -> Unit,
) {
    closeDialog()
}
