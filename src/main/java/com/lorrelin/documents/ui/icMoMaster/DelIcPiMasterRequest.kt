/*
 * Shows a loading message, sends the whole-order delete through HttpUtil, logs the reply, then
 * calls success or error by its result code.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterEntry
import com.lorrelin.documents.http.HttpUtil

/**
 * 功   能：删除请求
 */
internal suspend fun delIcPiMasterRequest(
    showLoading: (String) -> Unit,
    reqData: DelIcPiMasterEntry?,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("整单删除中")
    // A null reqData sends nothing and leaves d null.
    val d = reqData?.let { HttpUtil.delIcMoMasterAsync(it) }

    MyLog.i("整单删除返回数据：$d")

    // Only result 0 succeeds; a null d falls to error with text "null".
    if (d?.result == 0) {
        success.invoke(d.data)
    } else {
        error.invoke(d?.resultNote.toString())
    }
}
