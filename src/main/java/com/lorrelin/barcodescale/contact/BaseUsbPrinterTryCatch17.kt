/*
 * Runs a suspending block; on any Exception, prints the trace and passes the message to catchBody.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch17(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        // Throwables that are not Exceptions, such as Errors, skip this branch and propagate.
        ex.printStackTrace()
        catchBody(ex.message.toString())
    }
}
