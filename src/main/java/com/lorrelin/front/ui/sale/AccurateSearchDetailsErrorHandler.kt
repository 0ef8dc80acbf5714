/*
 * Suspend error callback that passes the throwable's message text to the supplied string lambda.
 */
package com.lorrelin.front.ui.sale

import kotlinx.coroutines.CoroutineScope

internal class AccurateSearchDetailsErrorHandler( private val error:(String) -> Unit) : suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        // A null message arrives as the text "null".
        error(e.message.toString())
    }
}
