/*
 * Runs a suspending block, printing any Exception and handing its message to catchBody rather than
 * rethrowing it.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch21(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        ex.printStackTrace()
        // A null message becomes the string "null".
        catchBody(ex.message.toString())
    }
}
