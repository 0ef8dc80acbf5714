/*
 * Holds one no-argument callback and runs it each time execute is called.
 */
package com.lorrelin.documents.ui.requisition

//修改完成后调用
internal class OnUpFinally(private val onFinally: () -> Unit) {
    fun execute() {
        onFinally()
    }
}
