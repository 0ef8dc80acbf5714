/*
 * Runs a suspending block; any Exception is logged and its message is forwarded to catchBody, not
 * rethrown.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch19(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        // The trace prints first, and catchBody runs afterwards.
        ex.printStackTrace()
        catchBody(ex.message.toString())
    }
}
