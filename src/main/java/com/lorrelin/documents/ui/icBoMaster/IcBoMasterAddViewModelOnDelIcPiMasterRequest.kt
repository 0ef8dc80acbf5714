/*
 * Shows a loading text, sends the whole-document delete request through HttpUtil and logs the
 * reply. It then routes the reply's data to onSuccess or its note to onError.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnDelIcPiMasterRequest(
    onShowLoading: (String) -> Unit,
    reqData: DelIcPiMasterEntry?,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
) {
    onShowLoading("整单删除中")
    val result = reqData?.let {
        HttpUtil.delIcBoMasterAsync(reqData)
    }
    MyLog.i("整单删除返回数据：$result")
    // Only result code 0 counts as success. A null reqData skips the request, so onError receives
    // "null".
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
    } else {
        onSuccess(result.data)
    }
}
