/*
 * Shows a loading message and sends the whole-document delete request. It logs the reply, then
 * reports its string data to success or its result note to error.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun delIcPiMasterRequest(
    showLoading: (String) -> Unit,
    reqData: DelIcPiMasterEntry?,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("整单删除中")
    // A null reqData skips the call, so error receives the text "null".
    val result =
        reqData?.let { HttpUtil.delIcMiMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    if (result?.result == 0) {
        success(result.data!!)
    } else {
        error(result?.resultNote.toString())
    }
}
