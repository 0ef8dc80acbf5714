package com.lorrelin.documents.ui.icRoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

suspend fun onDelIcPiMasterDetailRequest(
    reqData: DelIcPiMasterDetailEntry?,
    showLoading: (String) -> Unit,
    success: (UpIcPiMasterResult) -> Unit,
    error: (String) -> Unit
) {
    // The loading text is shown before the check, so it appears even when reqData is null.
    showLoading.invoke("明细删除中")

    // Sends the request only for non-null reqData and reports success only when the reply's result
    // code is 0.
    val result = if (reqData == null) null else HttpUtil.onDelIcRoMasterDetailAsync(reqData)
    MyLog.i("明细删除返回数据：" + result)
    if (result != null && result.result == 0) {
        success.invoke(result.data)
    } else {
        // A null reqData or a null reply passes the string "null" to error.
        error(result?.resultNote.toString())
    }
}
