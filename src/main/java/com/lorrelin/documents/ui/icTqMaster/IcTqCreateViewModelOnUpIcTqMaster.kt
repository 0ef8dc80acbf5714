/*
 * Shows a loading message, sends reqData through HttpUtil.upIcTqMasterAsync, logs the response,
 * then passes its data to success or its note to error.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.ictq.IcTqUpBean
import com.lorrelin.documents.data.ictq.IcTqUpResult
import com.lorrelin.documents.http.HttpUtil

internal suspend fun upIcTqMaster(showLoading: (String) -> Unit, reqData: IcTqUpBean?, success: (IcTqUpResult) -> Unit, error: (String) -> Unit) {
    showLoading("修改保存中")
    val result = reqData?.let {
        HttpUtil.upIcTqMasterAsync(it)
    }
    MyLog.i("返回结果：$result")
    // Only a non-null response whose result code is 0 counts as success; any other code goes to
    // error.
    if (result != null && result.result == 0) {
        //请求成功
        success(result.data)
    } else {
        // When reqData is null, no request is sent, so error receives the text "null".
        error(result?.resultNote.toString())
    }
}
