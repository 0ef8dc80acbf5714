/*
 * Prints the stack trace, then sends onError the message, or "null" if there is none.
 */
package com.lorrelin.archives.ui.sup

internal fun updateSupFailure(
    e: Throwable,
    onError: (String) -> Unit
) {
    e.printStackTrace()
    onError(e.message.toString())
}
