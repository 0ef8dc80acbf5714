/*
 * Shows a loading message, sends reqData through HttpUtil, logs the reply and routes its note to
 * success or error.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.SupSettleUpBean
import com.lorrelin.documents.http.HttpUtil

internal suspend fun upSettleMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: SupSettleUpBean?,
    success: (dataString: String) -> Unit,
    error: (msg: String) -> Unit
) {
    showLoading("修改保存中")
    // A null reqData skips the request and leaves result null.
    val result = reqData?.let { HttpUtil.upSettleMasterAsync(it) }

    MyLog.i("返回结果：$result")

    // Only result code 0 counts as success; a null result reports the text "null" to error.
    if (result?.result == 0) {
        success(result.resultNote)
    } else {
        error(result?.resultNote.toString())
    }
}
