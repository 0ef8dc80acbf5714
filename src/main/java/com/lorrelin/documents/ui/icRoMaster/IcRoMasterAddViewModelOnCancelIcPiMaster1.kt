/*
 * Runs the cancel request for an entry, logs the reply and reports the outcome through the
 * callbacks.
 */
package com.lorrelin.documents.ui.icRoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

/**
 * Cancels the given entry and reports the outcome through the callbacks.
 */
suspend fun icRoMasterAddViewModelOnCancelIcPiMaster1(
    showLoading: (msg: String) -> Unit,
    reqData: CancelIcPiMasterEntry?,
    onSuccess: (msg: String) -> Unit,
    onError: (errorMsg: String) -> Unit
) {
    showLoading("作废中")
    // A null reqData skips the request and leaves result null, so onError runs.
    val result = reqData?.let { HttpUtil.cancelIcRoMasterAsync(it) }
    MyLog.i("作废返回数据：$result")
    // Only result code 0 succeeds; any other code passes resultNote to onError.
    if (result != null && result.result == 0) {
        onSuccess(result.data)
    } else {
        onError(result?.resultNote.toString())
    }
}
