/*
 * Calls the supplied completion callback directly, with no other work, when the TqMasters load
 * ends.
 */
package com.lorrelin.documents.ui.icTqMaster

//加载完成
internal fun runGetTqMastersFinally(onFinally: () -> Unit) {
    onFinally()
}
