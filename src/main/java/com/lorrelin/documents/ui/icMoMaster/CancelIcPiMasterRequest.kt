/*
 * Shows a loading message, sends the cancel request through HttpUtil, logs the reply, then calls
 * success or error depending on its result code.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

/**
 * 功   能：作废单作废请求
 */
internal suspend fun cancelIcPiMasterRequest(
    showLoading: (String) -> Unit,
    reqData: CancelIcPiMasterEntry?,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("作废中")
    // A null reqData sends nothing and leaves d null.
    val d = reqData?.let { HttpUtil.cancelIcMoMasterAsync(it) }

    MyLog.i("作废返回数据：$d")

    // Only result 0 succeeds; a null d falls to error with text "null".
    if (d?.result == 0) {
        success.invoke(d.data)
    } else {
        error.invoke(d?.resultNote.toString())
    }
}
