/*
 * Saves an edited master with upIcMiMasterAsync. It reports success with the returned data, or
 * reports error with the result note.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

suspend fun onUpIcPiMasterRequest(
    showLoading: (String) -> Unit,
    entry: UpIcPiMasterEntry?,
    success: (UpIcPiMasterResult) -> Unit,
    error: (String) -> Unit
) {
    showLoading("修改保存中")
    // A null entry skips the request, so error receives the text "null".
    val bean = if (entry == null) {
        null
    } else {
        HttpUtil.upIcMiMasterAsync(entry)
    }
    MyLog.i("返回结果：$bean")
    if (bean != null && bean.result == 0) {
        success(bean.data)
    } else {
        error(bean?.resultNote.toString())
    }
}
