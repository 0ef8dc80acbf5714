/*
 * Runs a suspending block; any Exception is reported to catchBody as a message string instead of
 * escaping.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch20(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        // The trace is printed before catchBody is called.
        ex.printStackTrace()
        catchBody(ex.message.toString())
    }
}
