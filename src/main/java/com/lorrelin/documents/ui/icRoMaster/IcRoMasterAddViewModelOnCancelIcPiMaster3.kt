/*
 * Only invokes the onFinally callback, with no other work.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnCancelIcPiMaster3(onFinally: () -> Unit) {
    onFinally()
}
