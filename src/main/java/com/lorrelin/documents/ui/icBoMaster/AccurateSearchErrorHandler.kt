/*
 * Forwards a caught exception's message to the onError callback.
 */
package com.lorrelin.documents.ui.icBoMaster

import kotlinx.coroutines.CoroutineScope

/**
 * 异常处理流
 */
class AccurateSearchErrorHandler(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        // A null message arrives as the text "null".
        onError(e.message.toString())
    }
}
