/*
 * Deletes a whole order through an HTTP call. It shows a loading message first and logs the reply.
 * It passes the reply's string data to success when the result code is 0, and the reply's note to
 * error otherwise.
 */
package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.http.HttpUtil

suspend fun onDelIcPoMaster(
    showLoading: (String) -> Unit,
    reqData: IcPoAudBean?,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("整单删除中")
    val result = reqData?.let { HttpUtil.delIcPoMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    if (result != null && result.result == 0) {
        success.invoke(result.data)
    } else {
        // With a null reqData or a null reply, Kotlin's toString gives error the text "null".
        error.invoke(result?.resultNote.toString())
    }
}
