/*
 * Runs the audit request for an entry, logs the reply and reports the outcome through the
 * callbacks.
 */
package com.lorrelin.documents.ui.icRoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

/**
 * Audits the given entry and reports the outcome through the callbacks.
 */
suspend fun icRoMasterAddViewModelOnAudIcPiMaster1(
    showLoading: (msg: String) -> Unit,
    reqData: AudIcPiMasterEntry?,
    onSuccess: (msg: String) -> Unit,
    onError: (errorMsg: String) -> Unit
) {
    showLoading("审核中")
    // A null reqData skips the request and leaves result null.
    val result = reqData?.let { HttpUtil.audIcRoMasterAsync(it) }
    MyLog.i("审核返回数据：$result")
    // Only result code 0 succeeds; otherwise onError gets the note, or "null" when there is no
    // reply.
    if (result != null && result.result == 0) {
        onSuccess(result.data)
    } else {
        onError(result?.resultNote.toString())
    }
}
