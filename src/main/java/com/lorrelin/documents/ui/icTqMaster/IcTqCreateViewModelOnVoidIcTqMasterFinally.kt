/*
 * Calls the supplied completion callback directly once the void request has ended.
 */
package com.lorrelin.documents.ui.icTqMaster

internal fun runVoidIcTqMasterFinally(onFinally: () -> Unit) {
    //加载完成
    onFinally()
}
