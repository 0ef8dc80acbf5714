/*
 * Suspend error callback that prints the throwable's stack trace, then forwards its message to the
 * string lambda.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class BlurrySearchDetailsErrorHandler(private val error:(String) -> Unit) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        e.printStackTrace()
        // A null message is passed on as "null".
        error(e.message.toString())
    }
}
