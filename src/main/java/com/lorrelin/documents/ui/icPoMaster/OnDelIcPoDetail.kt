/*
 * Deletes one detail line through an HTTP call and reports the outcome through callbacks. It shows
 * a loading message, sends the request, and logs the reply. It then passes the reply's data to
 * success when the result code is 0. Otherwise it passes the reply's note to error.
 */
package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.http.HttpUtil

suspend fun onDelIcPoDetail(
    showLoading: (String) -> Unit,
    reqData: IcPoDelDetail?,
    success: (IcPoUpresult) -> Unit,
    error: (String) -> Unit
) {
    showLoading("明细删除中")
    val result = reqData?.let { HttpUtil.delIcPoDetailAsync(it) }
    MyLog.i("明细删除返回数据：$result")
    if (result != null && result.result == 0) {
        success.invoke(result.data)
    } else {
        // A null reqData skips the request, so error receives the text "null", as it does for a
        // null note.
        error.invoke(result?.resultNote.toString())
    }
}
