/*
 * Saves a new sheet through HttpUtil, then re-reads that sheet by its returned sheet number so the
 * view model gets the server's item ordering. A loading message is shown first. Each failure
 * reports resultNote to error and returns without calling success.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.http.HttpUtil

suspend fun addIcPiMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: AddIcPiMasterEntry?,
    model: IcMiMasterAddViewModel,
    success: (result: GetIcPiMasterListResult) -> Unit,
    error: (error: String) -> Unit,
) {
    showLoading("新增保存中")
    val addResult = reqData?.let {
        HttpUtil.addIcMiMasterAsync(it)
    }
    MyLog.i("返回结果：$addResult")
    // A null reqData makes no request and leaves addResult null, which also lands here and reports
    // "null". Past this check addResult is non-null.
    if (addResult?.result != 0) {
        error(addResult?.resultNote.toString())
        return
    }

    // Query the saved sheet again to refresh the item sort order
    val queryParam = GetIcPiMasterListEntry()
    queryParam.sheet_no = addResult.data.sheet_no


    val queryResult = HttpUtil.getIcMiMastersAsync(queryParam)
    MyLog.i("返回结果queryResult：$queryResult")
    if (queryResult?.result == 0) {
        model.setItemSheetSort(queryResult.data)
        success(queryResult.data[0]) // the saved sheet, re-read
    } else {
        error(queryResult?.resultNote.toString())
    }
}
