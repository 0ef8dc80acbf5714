/*
 * Runs a suspending block and, on any Exception, prints its trace and passes its message to
 * catchBody.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.tryCatch2(
    tryBody: suspend () -> Unit,
    catchBody: (info: String) -> Unit
) {
    try {
        tryBody()
    } catch (ex: Exception) {
        ex.printStackTrace()
        // catchBody is a plain function, so it cannot suspend here.
        catchBody(ex.message.toString())
    }
}
