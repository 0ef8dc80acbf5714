/*
 * Invokes the caller's onFinally callback directly and adds no work of its own.
 */
package com.lorrelin.documents.ui.icMoMaster

internal fun onAudIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
