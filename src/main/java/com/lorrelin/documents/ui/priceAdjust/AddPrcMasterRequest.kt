/*
 * Shows a loading message, sends the create request through HttpUtil, logs the reply, and calls
 * exactly one of error or success.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateResult
import com.lorrelin.documents.http.HttpUtil

suspend fun addPrcMasterRequest(showLoading: (String) -> Unit,
                                reqData: PrcAdjCreateBean?,
                                success: (PrcAdjCreateResult) -> Unit,
                                error: (String) -> Unit) {
    showLoading("新增保存中")
    // A null reqData skips the call, leaving result null.
    val result = reqData?.let {
        HttpUtil.addPrcMasterAsync(it)
    }
    MyLog.i("返回结果：$result")
    // Result code 0 means success; a null result reports the text "null".
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else {
        success(result.data)
    }
}
