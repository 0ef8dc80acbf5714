/*
 * Fetches price-adjustment master detail over HTTP and routes the outcome: result code 0 sends the
 * data to onSuccess, and any other response sends resultNote to onError.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.documents.data.priceAdjust.PrcAdjDetailRequest
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.documents.http.HttpUtil

// 价格调整首次查询请求
suspend fun onFirstQueryRequest(
    reqData: PrcAdjDetailRequest, onSuccess: (PrcAdjResult) -> Unit,
    onError: (String) -> Unit
) {
    val result = HttpUtil.getPrcAdjMasterDetail(reqData)

    if (result != null && result.result == 0) {
        onSuccess.invoke(result.data)
    } else {
        // A null response reaches onError as the text "null".
        onError.invoke(result?.resultNote.toString())
    }
}
