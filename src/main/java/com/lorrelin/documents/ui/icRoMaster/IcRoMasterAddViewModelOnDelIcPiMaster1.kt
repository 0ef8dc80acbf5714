/*
 * Runs the whole-document delete request, logs the reply and reports the outcome through the
 * callbacks.
 */
package com.lorrelin.documents.ui.icRoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

/**
 * Deletes the whole document and reports the outcome through the callbacks.
 */
suspend fun icRoMasterAddViewModelOnDelIcPiMaster1(
    showLoading: (msg: String) -> Unit,
    reqData: DelIcPiMasterEntry?,
    onSuccess: (msg: String) -> Unit,
    onError: (errorMsg: String) -> Unit
) {
    showLoading("整单删除中")
    // showLoading has already run even when reqData is null; in that case the request is skipped.
    val result = reqData?.let { HttpUtil.delIcRoMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    if (result != null && result.result == 0) {
        onSuccess(result.data)
    } else {
        // A missing reply gives onError the text "null", since toString on a null value returns
        // that.
        onError(result?.resultNote.toString())
    }
}
