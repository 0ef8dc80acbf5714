/*
 * Fetches a list of master records through HttpUtil and reports it through onSuccess, or a failure
 * through onError. When bFlag is set, it also fetches one sheet by sheetId and passes that data to
 * setItemSheetSort first.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

private suspend fun IcBoMasterAddViewModel.onGetIcPiMasters(
    showLoading: (msg: String) -> Unit,
    reqData: GetIcPiMasterListEntry,
    bFlag: Boolean,//是否同时查询头的分拣状态
    sheetId: Int,
    onSuccess: (dataList: List<GetIcPiMasterListResult>) -> Unit,
    onError: (errMsg: String) -> Unit
) {
    showLoading("查询要货申请单")
    val result = HttpUtil.getIcBoMastersAsync(reqData)
    MyLog.i("返回结果：$result")
    // Only result code 0 counts as success; a null result or any other code goes to onError.
    if (result?.result == 0) {
        if (bFlag) {
            val reqSerData = GetIcPiMasterEntry()
            reqSerData.sheet_id = sheetId
            val queryResult = HttpUtil.getIcBoMaster(reqSerData)
            MyLog.i("返回结果queryResult：$queryResult")
            // If this second query fails or returns null, it is skipped, and the list still
            // reaches onSuccess.
            if (queryResult?.result == 0) {
                // Runs before onSuccess, so setItemSheetSort has already run when the caller
                // receives the list.
                setItemSheetSort(queryResult.data)
            }
        }
        onSuccess(result.data)
    } else {
        // With a null result, onError receives the text "null".
        onError(result?.resultNote.toString())
    }
}
