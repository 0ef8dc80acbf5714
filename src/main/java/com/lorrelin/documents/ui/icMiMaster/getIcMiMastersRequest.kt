/*
 * Shows a loading message and fetches the list for reqData, then logs the reply. On result code 0
 * the list goes to success; a null reply or any other code sends the result note to error.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

suspend fun getIcMiMastersRequest(
    showLoading: (String) -> Unit,
    reqData: GetIcPiMasterListEntry,
    bFlag: Boolean,
    model: IcMiMasterAddViewModel,
    success: (List<GetIcPiMasterListResult>) -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    val result =
        HttpUtil.getIcMiMastersAsync(reqData)
    MyLog.i("返回结果：$result")
    if (result?.result == 0) {
        // When bFlag is true, the model's setItemSheetSort gets the same list before success runs.
        if (bFlag) {
            model.setItemSheetSort(result.data!!)
        }
        success(result.data!!)
    } else {
        error(result?.resultNote.toString())
    }
}
