/*
 * Runs the caller's onFinally callback and does nothing else.
 */
package com.lorrelin.documents.ui.icMiMaster

fun onCancelIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
