/*
 * Shows an auditing note, sends the audit request, logs the reply and routes its data or note to
 * the callbacks.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 审核结算整单数据 请求
 *
 */
suspend fun audSettleMasterRequest(
    showLoading: (noteMsg: String?) -> Unit,
    reqData: SupSettleAuditBean?,
    success: (result: String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("审核中")
    val result = reqData?.run {
        HttpUtil.audSettleMasterAsync(this)
    }
    MyLog.i("审核返回数据：$result")
    // A null reqData or any nonzero result code goes to error.
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else success(result.data)
}
