/*
 * Runs a suspending block, turning any Exception into a string message delivered to catchBody.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch18(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        ex.printStackTrace()
        // A null message reaches catchBody as "null".
        catchBody(ex.message.toString())
    }
}
