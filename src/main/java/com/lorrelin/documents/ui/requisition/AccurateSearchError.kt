/*
 * Passes a search exception's message to onError; a missing message becomes "null".
 */
package com.lorrelin.documents.ui.requisition

internal suspend inline fun accurateSearchError(
    e: Throwable,
    crossinline onError: (String) -> Unit
) {
    onError(e.message.toString())
}
