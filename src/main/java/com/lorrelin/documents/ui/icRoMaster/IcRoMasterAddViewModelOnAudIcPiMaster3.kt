/*
 * Only invokes the onFinally callback, with no other work.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnAudIcPiMaster3(onFinally: () -> Unit) {
    onFinally()
}
