package com.lorrelin.documents.ui.icRoMaster

/**
 * Runs onFinally once and does nothing else.
 */
fun onDelIcPiMasterDetailFinally(
    onFinally: () -> Unit
) {
    onFinally()
}
