/*
 * Only invokes the onFinally callback, with no work of its own.
 */
package com.lorrelin.documents.ui.icMoMaster

/**
 * 接口访问完毕
 */
private fun onGetPsPrcFinally(
    onFinally: () -> Unit,
) {
    onFinally()
}
