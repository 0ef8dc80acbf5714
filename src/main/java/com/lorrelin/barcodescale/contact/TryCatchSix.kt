/*
 * Runs a suspending block and hands the message of any thrown Exception to a callback.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatchSix(tryBody:suspend () -> Unit, catchBody:(String) -> Unit) {
    try {
        tryBody()
    } catch (e: Exception) {
        e.printStackTrace()
        // A null message reaches the callback as the text "null".
        catchBody(e.message.toString())
    }
}
