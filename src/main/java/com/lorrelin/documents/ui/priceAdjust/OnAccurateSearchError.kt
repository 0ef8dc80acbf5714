/*
 * Passes the search failure's message text on to onError.
 */
package com.lorrelin.documents.ui.priceAdjust

fun onAccurateSearchError(e: Throwable, onError: (msg: String) -> Unit) {
    onError.invoke(e.message.toString())
}
