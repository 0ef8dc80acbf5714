/*
 * Shows the loading dialog, sends the edited delivery plan through HttpUtil, then routes the reply
 * to the success or error callback.
 */
package com.lorrelin.documents.ui.deliveryplan

import com.lorrelin.documents.data.deliveryplan.AddDeliveryPlan
import com.lorrelin.documents.http.HttpUtil

suspend fun updateDeliveryPlanCall(
    loadingDialog: () -> Unit,
    data: AddDeliveryPlan,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    loadingDialog()
    val result = HttpUtil.updateDeliveryPlanAsync(data)
    if (result != null) {
        // Code 0 means success; any other code passes resultNote on as the error text.
        if (result.result == 0) {
            success("修改成功")
        } else {
            error(result.resultNote.toString())
        }
    } else {
        error(result.toString())
    }
}
