/*
 * Prints the throwable's stack trace, then passes its message to error; a null message arrives as
 * "null".
 */
package com.lorrelin.archives.ui.newItem

private fun loadTextRemarksOnError(
    e: Throwable,
    error: (msg: String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
