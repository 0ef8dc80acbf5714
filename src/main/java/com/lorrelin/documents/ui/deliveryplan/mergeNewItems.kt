/*
 * Runs appendNewItems on Dispatchers.Default, keeping the JSON parsing off the caller's thread,
 * then calls end back on the caller's context.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddDeliveryPlanViewModel.mergeNewItems(
    end: () -> Unit,
    data: String,
    rawData: MutableList<AddItem>
) {
    withContext(Dispatchers.Default) {
        appendNewItems(data, rawData)
    }
    end()
}
