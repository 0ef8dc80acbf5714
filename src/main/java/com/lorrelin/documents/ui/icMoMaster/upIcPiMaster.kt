/*
 * Sends the save request through HttpUtil.upIcMoMasterAsync and gives result.data to success on
 * result 0, or the result note to error.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 上传保存要货申请单（reqData 为空时不请求）
 */
private suspend fun upIcPiMaster(
    showLoading: (msg: String?) -> Unit,
    reqData: UpIcPiMasterEntry?,
    success: (data: UpIcPiMasterResult) -> Unit,
    error: (msg: String?) -> Unit
) {
    showLoading("保存中")
    // A null reqData skips the request, so result stays null and error receives "null".
    val result = reqData?.let { HttpUtil.upIcMoMasterAsync(it) }
    MyLog.i("返回结果：${result}")
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
