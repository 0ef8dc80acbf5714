/*
 * Fires the loading callback, sends the delete request through HttpUtil, then reports either the
 * returned update_time or the response's resultNote.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.DeletePlanCommodity
import com.lorrelin.documents.data.deliveryplan.DeletePlanStoreResult
import com.lorrelin.documents.http.HttpUtil

internal suspend fun AddDeliveryPlanViewModel.deleteCommodityData(
    loadingDialog: () -> Unit,
    data: DeletePlanCommodity,
    onSuccess: (Long) -> Unit,
    onError: (String) -> Unit
) {
    loadingDialog()
    val response = HttpUtil.deletePlanCommodityAsync(data)
    // A result code of 0 means success; a null response goes to onError, which then receives the
    // text "null".
    if ((response?.result == 0)) {
        val result = response.data
        onSuccess(result.update_time)
    } else {
        onError(response?.resultNote.toString())
    }
}
