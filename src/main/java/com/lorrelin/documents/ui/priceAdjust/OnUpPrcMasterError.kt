/*
 * Prints the update exception's stack trace and passes its message text to onError.
 */
package com.lorrelin.documents.ui.priceAdjust

//价格调整更新失败
fun onUpPrcMasterError(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    onError.invoke(e.message.toString())
}
