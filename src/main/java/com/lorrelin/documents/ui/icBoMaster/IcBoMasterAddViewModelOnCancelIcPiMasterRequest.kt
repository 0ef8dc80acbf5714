/*
 * Shows a loading text, sends the cancel request through HttpUtil and logs the reply. It then
 * routes the reply's data to onSuccess or its note to onError.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.CancelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnCancelIcPiMasterRequest(
    onShowLoading: (String) -> Unit,
    reqData: CancelIcPiMasterEntry?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
) {
    onShowLoading("作废中")
    val result = reqData?.let {
        HttpUtil.cancelIcBoMasterAsync(reqData)
    }
    MyLog.i("作废返回数据：$result")
    // Only result code 0 counts as success. A null reqData skips the request, so onError receives
    // "null".
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
    } else {
        onSuccess(result.data)
    }
}
