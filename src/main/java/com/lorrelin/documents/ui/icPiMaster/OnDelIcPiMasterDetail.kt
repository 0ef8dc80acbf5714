/*
 * Deletes detail entries of a document over HTTP: it shows a loading message, logs the reply, then
 * passes its UpIcPiMasterResult data to onSuccess or its result note to onError.
 */
package com.lorrelin.documents.ui.icPiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.onDelIcPiMasterDetail(
        showLoading: (String) -> Unit,
        reqData: DelIcPiMasterDetailEntry?,
        onSuccess: (UpIcPiMasterResult) -> Unit,
        onError: (String) -> Unit
) {
    //请求网络操作
    showLoading("明细删除中")
    val result = reqData?.let { HttpUtil.delIcPiMasterDetailAsync(it) }
    MyLog.i("明细删除返回数据：$result")
    // Success needs result code 0; a null reqData sends nothing, and onError then receives the
    // text "null".
    if (result != null && result.result == 0) {
        onSuccess(result.data)
    } else {
        onError(result?.resultNote.toString())
    }
}
