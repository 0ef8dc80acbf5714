package com.lorrelin.documents.ui.priceAdjust

/**
 * Runs the given onFinally callback once, adding nothing around it.
 */
fun addPrcMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
