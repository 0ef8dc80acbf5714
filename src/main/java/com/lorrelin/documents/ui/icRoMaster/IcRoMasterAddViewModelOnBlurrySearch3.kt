/*
 * Only invokes the onFinally callback it is given.
 */
package com.lorrelin.documents.ui.icRoMaster

suspend fun icRoMasterAddViewModelOnBlurrySearch3(onFinally: () -> Unit) {
    onFinally()
}
