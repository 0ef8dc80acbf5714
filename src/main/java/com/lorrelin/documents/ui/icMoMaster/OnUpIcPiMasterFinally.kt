/*
 * Simply invokes onFinally; it adds no behaviour of its own.
 */
package com.lorrelin.documents.ui.icMoMaster

internal inline fun IcMoMasterAddViewModel.onUpIcPiMasterFinally(onFinally: () -> Unit) {
    onFinally()
}
