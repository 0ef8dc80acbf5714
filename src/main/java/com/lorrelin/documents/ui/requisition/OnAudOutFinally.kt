/*
 * Holds one no-argument callback and runs it each time execute is called.
 */
package com.lorrelin.documents.ui.requisition

//审核出库完成后调用
internal class OnAudOutFinally(private val onFinally: () -> Unit) {
    fun execute() {
        onFinally()
    }
}
