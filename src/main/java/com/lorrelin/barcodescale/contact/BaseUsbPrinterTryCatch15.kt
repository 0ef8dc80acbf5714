/*
 * Runs a suspending block; any Exception is printed and its message is handed to catchBody instead
 * of propagating.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch15(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        ex.printStackTrace()
        // A null message arrives as the text "null", never as null.
        catchBody(ex.message.toString())
    }
}
