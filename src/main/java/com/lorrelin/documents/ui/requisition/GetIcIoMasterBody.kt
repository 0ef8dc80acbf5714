/*
 * Fetches IcIo detail rows, marks each one with isOutSide, publishes them to mDetails, then calls
 * success; a null response or a nonzero result goes to onError instead.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.documents.data.requisition.IcIoDetailQueryBean
import com.lorrelin.documents.data.requisition.IcIoDetailQueryResult
import com.lorrelin.documents.http.HttpUtil

internal suspend inline fun RequisitionCreateViewModel.getIcIoMasterBody(
    bean: IcIoDetailQueryBean, crossinline success: () -> Unit,
    crossinline onError: (String) -> Unit, isOutSide: Boolean
) {
    val result = HttpUtil.getIcIoMaster(bean)
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
    } else {
        val detaillist = result.data.detaillist
        for (detail in detaillist) {
            detail.isOutSide = isOutSide
        }
        // mDetails is set before success runs, so success can read the new rows; an empty list is
        // still published.
        mDetails.value = detaillist
        success()
    }
}
