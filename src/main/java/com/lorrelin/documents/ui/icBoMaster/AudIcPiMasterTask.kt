/*
 * Submits an audit request for a sheet. It shows a loading text, sends reqData to the server, and
 * then reports either the response data or the server's note.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 审核数据
 */
class AudIcPiMasterTask(
    private val showLoading: (String) -> Unit,
    private val reqData: AudIcPiMasterEntry?,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        showLoading("审核中")
        // A null reqData skips the request and falls through to onError with the text "null".
        val result = reqData?.let { HttpUtil.audIcBoMasterAsync(it) }
        MyLog.i("审核返回数据：$result")
        if (null != result && result.result == 0)
            onSuccess(result.data)
        else onError(result?.resultNote.toString())
    }
}
