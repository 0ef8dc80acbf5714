/*
 * Handles a failure by printing its stack trace only, so the error is not rethrown.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class NewOrderErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        e.printStackTrace()
    }
}
