/*
 * Runs appendNewStores on Dispatchers.Default, then invokes end once withContext returns to the
 * caller's context with rawData already updated.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddBranch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddDeliveryPlanViewModel.mergeNewStores(
    end: () -> Unit,
    newData: List<AddBranch>,
    rawData: MutableList<AddBranch>
) {
    withContext(Dispatchers.Default) {
        appendNewStores(newData, rawData)
    }
    end()
}
