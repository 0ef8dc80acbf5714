/*
 * Shows a loading message, sends the whole-document delete request, logs the reply, then calls
 * error or success once.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.http.HttpUtil

suspend fun delPrcMasterRequest(showLoading: (String) -> Unit,
                                reqData: PrcAdjCreateAudBean?,
                                success: (String) -> Unit,
                                error: (String) -> Unit) {
    showLoading("整单删除中")
    val result = reqData?.let { HttpUtil.delPrcMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    // A null reqData or nonzero result code goes to error with the note.
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else {
        success(result.data)
    }
}
