/*
 * Prints a failure's stack trace, then passes its message to the error callback.
 */
package com.lorrelin.archives.ui.newItem

internal class DeleteImageErrorHandler (
    private val error: (err: String) -> Unit
) {

    suspend operator fun invoke(e: Throwable) {
        e.printStackTrace()
        // A null message arrives at the callback as the text "null".
        this.error.invoke(e.message.toString())
    }
}
