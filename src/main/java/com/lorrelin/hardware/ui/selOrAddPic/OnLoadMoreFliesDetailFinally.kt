package com.lorrelin.hardware.ui.selOrAddPic

/**
 * Only forwards to onFinally; the caller decides when this runs.
 */
fun onLoadMoreFliesDetailFinally(onFinally: () -> Unit) {
    onFinally()
}
