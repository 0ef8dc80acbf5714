/*
 * Prints the stack trace of a failed area-name load and does nothing else with the throwable.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope

class AreaNameErrorHandler() {

    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        e.printStackTrace()
    }
}
