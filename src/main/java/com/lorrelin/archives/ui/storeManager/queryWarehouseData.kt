/*
 * Runs saveWarehouseDetail for the given number on the IO dispatcher and suspends until it
 * finishes.
 */
package com.lorrelin.archives.ui.storeManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryWarehouseData(
    number: String
) {
    withContext(Dispatchers.IO) {
        saveWarehouseDetail(number)
    }
}
