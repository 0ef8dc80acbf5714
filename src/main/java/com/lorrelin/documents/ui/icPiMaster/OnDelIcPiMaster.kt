/*
 * Deletes a whole document over HTTP: it shows a loading message first, then logs the reply and
 * routes it to onSuccess or onError.
 */
package com.lorrelin.documents.ui.icPiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.onDelIcPiMaster(
        showLoading: (String) -> Unit,
        reqData: DelIcPiMasterEntry?,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
) {
    //请求网络操作
    showLoading("整单删除中")
    val result = reqData?.let { HttpUtil.delIcPiMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    // Only result code 0 counts as success; a null reqData sends no request, so onError gets the
    // text "null".
    if (result != null && result.result == 0) {
        onSuccess(result.data)
    } else {
        onError(result?.resultNote.toString())
    }
}
