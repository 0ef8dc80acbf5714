/*
 * Runs the caller's finishing callback once, inline, and does nothing else.
 */
package com.lorrelin.documents.ui.icPoMaster

suspend inline fun onAudIcPoMasterFinally(crossinline onFinally: () -> Unit) {
    onFinally.invoke()
}
