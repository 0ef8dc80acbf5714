package com.lorrelin.hardware.ui.selOrAddPic

fun onNewFoldError(e: Throwable, showError: (msg: String) -> Unit) {
    e.printStackTrace()
    // A null message reaches showError as the text "null", never as empty.
    showError(e.message.toString())
}
