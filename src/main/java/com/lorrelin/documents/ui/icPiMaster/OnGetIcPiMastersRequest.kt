/*
 * Queries IC PI master data over HTTP and reports the outcome through callbacks. It shows a
 * loading message, then calls HttpUtil.getIcPiMaster. A non-null response with result code 0
 * counts as success.
 */
package com.lorrelin.documents.ui.icPiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

/** 网络请求 */
suspend fun onGetIcPiMastersRequest(
    showLoading: (String) -> Unit,
    reqData: GetIcPiMasterEntry,
    bFlag: Boolean,
    model: IcPiMasterAddViewModel,
    success: (GetIcPiMasterResult) -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    val result = HttpUtil.getIcPiMaster(reqData)
    MyLog.i("返回结果：$result")
    if (result != null && result.result == 0) {
        // When bFlag is true, the view model receives the data before the success callback runs.
        if (bFlag == true) {
            model.setItemSheetSort(result.data)
        }
        success(result.data)
    } else {
        // A null response or a nonzero code goes to the error callback; a null response arrives as
        // the text "null".
        error(result?.resultNote.toString())
    }
}
