/*
 * Shows a loading text, sends the detail-delete request through HttpUtil and logs the reply. The
 * reply's UpIcPiMasterResult data then goes to onSuccess, or its note goes to onError.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

suspend fun IcBoMasterAddViewModel.IcBoMasterAddViewModelOnDelIcPiMasterDetailRequest(
    onShowLoading: (String) -> Unit,
    reqData: DelIcPiMasterDetailEntry?,
    onSuccess: (UpIcPiMasterResult) -> Unit,
    onError: (String) -> Unit,
) {
    onShowLoading("明细删除中")
    val result = reqData?.let {
        HttpUtil.delIcBoMasterDetailAsync(reqData)
    }
    MyLog.i("明细删除返回数据：$result")
    // Only result code 0 counts as success. A null reqData sends nothing, which leaves result
    // null, and onError then gets "null".
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
    } else {
        onSuccess(result.data)
    }
}
