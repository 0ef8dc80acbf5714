/*
 * Forwards the search failure's message to onError; a null message becomes "null".
 */
package com.lorrelin.documents.ui.priceAdjust

fun onAccurateSearch2Error(e: Throwable, onError: (msg: String) -> Unit) {
    onError.invoke(e.message.toString())
}
