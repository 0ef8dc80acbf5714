/*
 * Runs the caller's finishing block for the IcIo master request, nothing more.
 */
package com.lorrelin.documents.ui.requisition

internal suspend inline fun getIcIoMasterFinally(crossinline finallyBlock: () -> Unit) {
    finallyBlock()
}
