/*
 * Fetches IcBo master data and hands it to success only when the reply reports result 0.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

internal suspend inline fun getIcBoMasterSuccess(
    reqData: GetIcPiMasterEntry, crossinline success: (GetIcPiMasterResult) -> Unit,
    crossinline onError: (String) -> Unit
) {
    val result = HttpUtil.getIcBoMaster(reqData)
    // A null response still reaches onError, but its text is "null" because resultNote is read
    // through a safe call.
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
    } else {
        val data = result.data
        // A successful reply with a null or empty detail list calls neither callback.
        if (data.detaillist != null && data.detaillist.size > 0) {
            success(data)
        }
    }
}
