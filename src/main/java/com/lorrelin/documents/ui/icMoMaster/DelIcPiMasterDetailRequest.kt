/*
 * Shows a loading message, sends the detail delete through HttpUtil, logs the reply, then passes
 * its UpIcPiMasterResult data to success or its note to error.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPiMasterData.DelIcPiMasterDetailEntry
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 功   能：明细删除请求
 */
internal suspend fun delIcPiMasterDetailRequest(
    showLoading: (String) -> Unit,
    reqData: DelIcPiMasterDetailEntry?,
    success: (UpIcPiMasterResult) -> Unit,
    error: (String) -> Unit
) {
    showLoading("明细删除中")
    // A null reqData sends nothing and leaves d null.
    val d = reqData?.let { HttpUtil.delIcMoMasterDetailAsync(it) }

    MyLog.i("明细删除返回数据：$d")

    // Only result 0 succeeds; a null d or other code goes to error.
    if (d?.result == 0) {
        success.invoke(d.data)
    } else {
        error.invoke(d?.resultNote.toString())
    }
}
