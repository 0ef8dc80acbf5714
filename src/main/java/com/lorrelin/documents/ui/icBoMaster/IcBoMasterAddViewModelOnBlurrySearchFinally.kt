/*
 * Only invokes the caller's onFinally callback and adds no work of its own.
 */
package com.lorrelin.documents.ui.icBoMaster

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnBlurrySearchFinally(
    onFinally: () -> Unit,
) {
    onFinally()
}
