/*
 * Error handler that prints the stack trace, then forwards the exception message to onError.
 */
package com.lorrelin.documents.ui.icBoMaster

import kotlinx.coroutines.CoroutineScope

/**
 * 异常处理
 */
class AddIcPiMasterErrorHandler(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        e.printStackTrace()
        onError(e.message.toString())
    }
}
