/*
 * Runs a suspending block and reports any Exception's message to catchBody rather than rethrowing
 * it.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch16(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        // The stack trace is printed before catchBody runs.
        ex.printStackTrace()
        catchBody(ex.message.toString())
    }
}
