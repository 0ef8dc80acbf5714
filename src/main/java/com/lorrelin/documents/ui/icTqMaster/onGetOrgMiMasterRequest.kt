/*
 * Builds a suspend block that shows a loading message, fetches original order numbers through
 * HttpUtil, logs the reply, and sends it to success or error depending on its result code.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

//执行获取原始单号请求
fun onGetOrgMiMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: GetIcPiMasterListEntry?,
    success: (data: List<GetIcPiMasterListResult>) -> Unit,
    error: (msg: String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    showLoading("获取中")
    val result = reqData?.let {
        HttpUtil.getOrgMiMasterAsync(it)
    }
    MyLog.i("获取原始单号返回数据：$result")
    if (result != null && result.result == 0) {
        success(result.data)
    } else {
        // If the request or the reply is null, this branch also runs and error receives the text
        // "null".
        error(result?.resultNote.toString())
    }
}
