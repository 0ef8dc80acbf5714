/*
 * Saves a new sheet, then reloads it. It shows a loading text and posts reqData to the server. On
 * success it queries the saved sheet by its returned sheet_id, passes that data to
 * setItemSheetSort, and finally reports the add result through onSuccess.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterResult
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 添加数据
 */
class AddIcPiMasterTask(
    private val showLoading: (String) -> Unit,
    private val reqData: AddIcPiMasterEntry?,
    private val viewModel: IcBoMasterAddViewModel,
    private val onSuccess: (AddIcPiMasterResult) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        showLoading("保存中")
        // With a null reqData no request is sent and result stays null, which the check below
        // reports as an error.
        val result = reqData?.let { HttpUtil.addIcBoMasterAsync(it) }
        MyLog.i("返回结果：$result")
        // A result code of 0 means success; a null result or any other code ends here with the
        // server note, which is "null" when absent.
        if (null == result || result.result != 0) {
            onError(result?.resultNote.toString())
            return
        }

        val entry = GetIcPiMasterEntry()
        // The add response data must be an AddIcPiMasterResult, or this cast throws.
        entry.sheet_id = (result.data as AddIcPiMasterResult).sheet_id
        val queryResult = HttpUtil.getIcBoMaster(entry)
        MyLog.i("返回结果queryResult：$queryResult")
        if (null != queryResult && queryResult.result == 0) {
            val resultData = queryResult.data
            // setItemSheetSort runs before onSuccess fires.
            viewModel.setItemSheetSort(resultData)
            onSuccess(result.data as AddIcPiMasterResult)
        } else {
            onError(queryResult?.resultNote.toString())
        }
    }
}
