/*
 * Shows a loading message, sends reqData through HttpUtil, and passes the reply's data to success
 * or its note to error.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.SupSettleAuditBean
import com.lorrelin.documents.http.HttpUtil

internal suspend fun voidSettleMasterRequest(
    showLoading: (msg: String) -> Unit,
    reqData: SupSettleAuditBean?,
    success: (order: String) -> Unit,
    error: (msg: String) -> Unit
) {
    showLoading("审核中")
    // A null reqData means no request is sent and result stays null.
    val result = reqData?.let { HttpUtil.voidSettleMasterAsync(it) }

    MyLog.i("审核返回数据：$result")

    // Code 0 passes data on; anything else, including a missing result, reports resultNote as
    // text.
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
