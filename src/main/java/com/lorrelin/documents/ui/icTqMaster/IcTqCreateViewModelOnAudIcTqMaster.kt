/*
 * Shows loading, sends the audit bean through HttpUtil and logs the reply. It then calls success
 * with the data on result code 0, otherwise error.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.http.HttpUtil

suspend fun onAudIcTqMaster(
    showLoading: (String) -> Unit,
    bean: IcTqAudBean?,
    success: (String) -> Unit,
    error: (String) -> Unit,
) {
    //审核
    showLoading("审核中")
    val result = bean?.let { HttpUtil.audIcTqMasterAsync(it) }
    MyLog.i("审核返回数据：$result")
    // A null bean leaves result null, so it takes the error branch.
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
