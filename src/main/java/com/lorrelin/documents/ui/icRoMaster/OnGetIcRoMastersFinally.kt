/*
 * Only forwards completion to the caller's onFinally callback, adding nothing else.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun IcRoMasterAddViewModel.onGetIcRoMastersFinally(
    onFinally: () -> Unit
) {
    onFinally()
}
