/*
 * Runs the supplied completion callback once and does nothing else.
 */
package com.lorrelin.documents.ui.requisition

// 接口调用完成
suspend fun upInChgQtyFinally(onFinally: () -> Unit) {
    onFinally()
}
