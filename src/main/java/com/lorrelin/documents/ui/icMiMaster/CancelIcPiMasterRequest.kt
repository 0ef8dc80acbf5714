/*
 * Sends a cancel request after showing a loading message. It reports the returned data string on
 * result 0 and resultNote otherwise.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun cancelIcPiMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: CancelIcPiMasterEntry?,
    success: (result: String) -> Unit,
    error: (error: String) -> Unit,
) {
    showLoading("作废中")
    val baseResult = reqData?.let {
        HttpUtil.cancelIcMiMasterAsync(it)
    }
    MyLog.i("作废返回数据：$baseResult")
    // With a null reqData no request is made, and error receives "null".
    if (baseResult?.result == 0) {
        success(baseResult.data)
    } else {
        error(baseResult?.resultNote.toString())
    }
}
