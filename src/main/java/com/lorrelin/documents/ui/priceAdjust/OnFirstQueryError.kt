/*
 * Prints the first-query exception's stack trace and passes its message to onError; a null message
 * arrives as the text "null".
 */
package com.lorrelin.documents.ui.priceAdjust

//价格调整首次查询失败
fun onFirstQueryError(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    onError.invoke(e.message.toString())
}
