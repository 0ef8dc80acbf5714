/*
 * Shows a deleting note, sends the delete request with an audit bean, logs the reply and reports
 * its data or note.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 删除整单数据 请求
 *
 */
suspend fun delSettleMasterRequest(
    showLoading: (noteMsg: String?) -> Unit,
    reqData: SupSettleAuditBean?,
    success: (msg: String) -> Unit,
    error: (msg: String) -> Unit
) {
    showLoading("整单删除中")
    val result = reqData?.run {
        HttpUtil.delSettleMasterAsync(this)
    }
    MyLog.i("整单删除返回数据：$result")
    // With a null reqData no request is sent, so error receives "null".
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else success(result.data)

}
