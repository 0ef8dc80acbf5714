/*
 * Runs the caller's onFinally callback and does nothing else.
 */
package com.lorrelin.documents.ui.icBoMaster

private fun onDelIcPiMasterDetailFinally(onFinally: () -> Unit) {
    onFinally()
}
