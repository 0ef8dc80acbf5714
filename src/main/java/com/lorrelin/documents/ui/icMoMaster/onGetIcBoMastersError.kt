/*
 * Prints the stack trace and forwards the message to error; a null message becomes "null".
 */
package com.lorrelin.documents.ui.icMoMaster

import kotlinx.coroutines.CoroutineScope

/**
 * 接口访问错误
 */
private fun onGetIcBoMastersError(
    scope: CoroutineScope,
    e: Throwable,
    error: (msg: String) -> Unit
) {
    e.printStackTrace()
    error(e.message.toString())
}
