/*
 * Prints the stack trace of a failed item-selection call without notifying any caller.
 */
package com.lorrelin.documents.ui.priceAdjust

//选择明细列表失败
fun selItemsError(e: Throwable) {
    e.printStackTrace()
}
