/*
 * Prints the throwable's stack trace, then passes its message text to onError.
 */
package com.lorrelin.archives.ui.sup

private fun getSupClsFailure(e: Throwable, onError: (String) -> Unit) {
    e.printStackTrace()
    onError(e.message.toString())
}
