/*
 * Shows a loading note, sends the add request, logs the reply, then hands its data to success or
 * its note to error.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.SupSettleAddBean
import com.lorrelin.documents.data.supSettle.SupSettleAddResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 发送整单数据 请求
 *
 */
suspend fun addSettleMasterRequest(
    showLoading: (noteMsg: String?) -> Unit,
    reqData: SupSettleAddBean?,
    success: (addBean: SupSettleAddResult) -> Unit,
    error: (msg: String) -> Unit
) {
    showLoading("新增保存中")
    // A null reqData skips the HTTP call and leaves result null.
    val result = reqData?.run {
        HttpUtil.addSettleMasterAsync(this)
    }
    MyLog.i("返回结果：$result")
    // Only a result code of 0 counts as success; a missing note reaches error as the text "null".
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else success(result.data)
}
