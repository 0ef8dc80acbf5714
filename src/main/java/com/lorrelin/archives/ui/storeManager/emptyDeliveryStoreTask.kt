/*
 * Suspend CoroutineScope extension with an empty body, so calling it does nothing.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.emptyDeliveryStoreTask() {
}
