/*
 * Prints the throwable's stack trace, then passes its message to onError. A null message arrives
 * as the text "null".
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope

class FindBranchByIdErrorHandler(
    private val onError: (String) -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        e.printStackTrace()
        onError(e.message.toString())
    }
}
