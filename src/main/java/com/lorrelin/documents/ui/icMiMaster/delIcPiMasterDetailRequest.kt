/*
 * Shows a loading message and sends the detail-delete request. It logs the reply, then passes its
 * data to success or its result note to error.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

suspend fun delIcPiMasterDetailRequest(
    showLoading: (String) -> Unit,
    reqData: DelIcPiMasterDetailEntry?,
    success: (UpIcPiMasterResult) -> Unit,
    error: (String) -> Unit
) {
    showLoading("明细删除中")
    // A null reqData skips the HTTP call and leaves result null.
    val result = reqData?.let { HttpUtil.delIcMiMasterDetailAsync(it) }
    MyLog.i("明细删除返回数据：$result")
    // Only result code 0 counts as success. A null reply or any other code reaches error, which
    // gets "null" when the reply itself is null.
    if (result?.result == 0) {
        success(result.data!!)
    } else {
        error(result?.resultNote.toString())
    }
}
