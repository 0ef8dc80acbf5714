/*
 * Fetches requisition masters through HttpUtil.getIcMoMastersAsync; on result 0 the list
 * optionally goes to the view model's setItemSheetSort, then to success, otherwise to error.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 查询要货申请单（bFlag 为 true 时先排序）
 */
private suspend fun fetchIcMoMasters(
    showLoading: (msg: String?) -> Unit,
    reqData: GetIcPiMasterListEntry,
    bFlag: Boolean,
    model: IcMoMasterAddViewModel,
    success: (result: List<GetIcPiMasterListResult>) -> Unit,
    error: (msg: String?) -> Unit
) {
    showLoading("查询要货申请单")
    val result = HttpUtil.getIcMoMastersAsync(reqData)
    MyLog.i("返回结果：${result}")
    if (result?.result == 0) {
        if (bFlag) {
            // Runs before success, so the callback gets the list after the view model has handled
            // it.
            model.setItemSheetSort(result.data)
        }
        success(result.data)
    } else {
        // A null response reaches here too, and error then receives the string "null".
        error(result?.resultNote.toString())
    }
}
