/*
 * Completion step for the city load that does nothing when invoked.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope

class GetAllCityCompletion() {

    suspend operator fun invoke(scope: CoroutineScope) {
    }
}
