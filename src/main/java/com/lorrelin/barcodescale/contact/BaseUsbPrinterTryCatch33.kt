/*
 * Invokes tryBody; if an Exception escapes, its stack trace is printed and its message text goes
 * to catchBody.
 */
package com.lorrelin.barcodescale.contact

import kotlinx.coroutines.CoroutineScope

/**
 * 异常处理扩展函数
 */
suspend fun CoroutineScope.baseUsbPrinterTryCatch33(
    tryBody: suspend () -> Unit,
    catchBody: (String) -> Unit
) {
    try {
        tryBody()
    } catch (e: Exception) {
        e.printStackTrace()
        // toString turns a null message into "null".
        var errText = e.message.toString()
        catchBody(errText)
    }
}
