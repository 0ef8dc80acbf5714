/*
 * Sends an audit request after showing a loading message, and passes the server's data string to
 * success when result is 0.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun audIcPiMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: AudIcPiMasterEntry?,
    success: (result: String) -> Unit,
    error: (error: String) -> Unit,
) {
    showLoading("审核中")
    val baseResult = reqData?.let {
        HttpUtil.audIcMiMasterAsync(it)
    }
    MyLog.i("审核返回数据：$baseResult")
    // A null reqData skips the call and reports "null" to error.
    if (baseResult?.result == 0) {
        success(baseResult.data)
    } else {
        error(baseResult?.resultNote.toString())
    }
}
