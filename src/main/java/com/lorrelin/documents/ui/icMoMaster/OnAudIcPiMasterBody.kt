/*
 * Shows a loading message, sends the request, logs the reply, then calls onSuccess with its data
 * when result is 0 and otherwise calls onError with resultNote.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AudIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

internal suspend fun onAudIcPiMasterBody(
    showLoading: (String) -> Unit,
    reqData: AudIcPiMasterEntry?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
){
    showLoading("审核中")
    // A null reqData skips the request, so result stays null and onError receives the text "null".
    val result = reqData?.let {
         HttpUtil.audIcMoMasterAsync(it)
    }.also {
        MyLog.i("审核返回数据：$it")
    }
    if (result != null && result.result == 0) {
        onSuccess(result.data!!)
    } else
        onError(result?.resultNote.toString())
}
