/*
 * Invokes the caller's onFinally callback once and adds no work of its own.
 */
package com.lorrelin.documents.ui.icMoMaster

internal fun onAddIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally.invoke()
}
