/*
 * Reports a failed detail fetch by printing the trace and passing the message text to onError.
 */
package com.lorrelin.documents.ui.priceAdjust

fun getPrcAdjDetailListError(
    e: Throwable,
    onError: (msg: String) -> Unit
) {
    e.printStackTrace()
    onError.invoke(e.message.toString())
}
