/*
 * Queries the order masters matching reqData over HTTP and logs the reply. It passes the result
 * list to success when the result code is 0, and the reply's note to error otherwise.
 */
package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.http.HttpUtil

suspend fun onGetIcPoMasters(
    showLoading: (String) -> Unit,
    reqData: IcPoBean,
    success: (List<IcPoResult>) -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    val result = HttpUtil.getIcPoMastersAsync(reqData)
    MyLog.i("返回结果：$result")
    // Even with a non-null request the reply can be null, and then error receives "null".
    if (result != null && result.result == 0) {
        success.invoke(result.data)
    } else {
        error.invoke(result?.resultNote.toString())
    }
}
