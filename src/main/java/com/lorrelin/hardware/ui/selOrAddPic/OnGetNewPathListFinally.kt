package com.lorrelin.hardware.ui.selOrAddPic

/**
 * Only forwards to onFinally; the caller decides when this runs.
 */
fun onGetNewPathListFinally(onFinally: () -> Unit) {
    onFinally()
}
