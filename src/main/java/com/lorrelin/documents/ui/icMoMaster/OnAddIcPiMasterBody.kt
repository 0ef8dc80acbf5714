package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.AddIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

/**
 * Saves, then re-reads by the returned sheet_no; success needs both calls to return result 0
 * and hands on the re-read sheet.
 */
internal suspend fun onAddIcPiMasterBody(
    showLoading: (String) -> Unit,
    reqData: AddIcPiMasterEntry?,
    model: IcMoMasterAddViewModel,
    onSuccess: (GetIcPiMasterListResult) -> Unit,
    onError: (String) -> Unit
) {
    showLoading("保存中")
    val result = reqData?.let { HttpUtil.addIcMoMasterAsync(it) }.also { MyLog.i("返回结果：$it") }
    // A null reqData or null result reaches onError as the text "null".
    if (result == null || result.result != 0) {
        onError(result?.resultNote.toString())
        return
    }

    // 用新单号重新查询单据
    val queryResult = HttpUtil.getIcMoMastersAsync(GetIcPiMasterListEntry().apply {
        this.sheet_no = result.data!!.sheet_no
    }).also { MyLog.i("返回结果queryResult：$it") }

    if (queryResult != null && queryResult.result == 0) {
        // The model is updated before onSuccess, which receives the saved sheet.
        model.setItemSheetSort(queryResult.data!!)
        onSuccess(queryResult.data!![0])
    } else
        onError(queryResult?.resultNote.toString())
}
