/*
 * Prints the stack trace, then passes the message, or "null", to err.
 */
package com.lorrelin.vip.ui.viprecharge

internal suspend fun getAllUserError(e: Throwable, err: (String) -> Unit) {
    e.printStackTrace()
    err(e.message.toString())
}
