/*
 * Prints the throwable's stack trace, then passes its message text to error.
 */
package com.lorrelin.documents.ui.icMoMaster

internal inline fun IcMoMasterAddViewModel.onUpIcPiMasterError(
    e: Throwable,
    error: (String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
