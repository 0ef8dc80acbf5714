/*
 * Holds one no-argument callback and runs it each time execute is called.
 */
package com.lorrelin.documents.ui.requisition

//删除明细完成后调用
internal class OnDelDetailFinally(private val onFinally: () -> Unit) {
    fun execute() {
        onFinally()
    }
}
