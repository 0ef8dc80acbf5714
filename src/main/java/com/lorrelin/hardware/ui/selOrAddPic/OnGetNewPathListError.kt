/*
 * Builds a coroutine error handler that prints the stack trace and shows the throwable's message.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

fun onGetNewPathListError(showError: (msg: String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = { e ->
    e.printStackTrace()
    showError(e.message.toString())
}
