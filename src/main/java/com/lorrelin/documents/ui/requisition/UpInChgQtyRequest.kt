/*
 * Shows a loading message, sends the UpInChgQtyBean through HttpUtil, logs the reply, then passes
 * its data to success or its note to error.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.requisition.UpInChgQtyBean
import com.lorrelin.documents.data.requisition.UpInChgQtyResult
import com.lorrelin.documents.http.HttpUtil

// 请求
suspend fun upInChgQtyRequest(showLoading: (msg: String) -> Unit,
                              reqData: UpInChgQtyBean,
                              success: (data: UpInChgQtyResult) -> Unit,
                              error: (msg: String) -> Unit ) {

    showLoading.invoke("修改中")

    // The call suspends until the reply arrives, and the reply can be null, which the check below
    // handles.
    val result = HttpUtil.upInChgQtyAsync(reqData)
    MyLog.i("返回结果：$result")
    // Only a non-null reply whose result code is 0 counts as success; a reply with result 1 goes
    // to error.
    if (result != null && result.result == 0) {
        success.invoke(result.data)
    } else {
        // If the reply itself is null, the safe call yields null and the error callback receives
        // the text "null".
        error(result?.resultNote.toString())
    }
}
