/*
 * Reports a failure by handing the throwable's message to the onError callback; a null message
 * arrives as the text "null".
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class MoreDetailsErrorHandler(private val onError: (String) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        onError(e.message.toString())
    }
}
