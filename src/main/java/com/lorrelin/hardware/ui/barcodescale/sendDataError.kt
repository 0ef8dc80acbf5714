/*
 * Prints a throwable's stack trace, then passes its message to the error callback.
 */
package com.lorrelin.hardware.ui.barcodescale

fun BarcodeScaleViewModel.sendDataError(
    e:Throwable,
    error: (String)->Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
