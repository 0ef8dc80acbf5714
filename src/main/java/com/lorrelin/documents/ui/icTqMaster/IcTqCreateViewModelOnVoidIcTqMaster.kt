/*
 * Shows a loading message, sends reqData through HttpUtil.voidIcTqMasterAsync, logs the response,
 * then gives its data string to success or its note to error.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.http.HttpUtil

internal suspend fun voidIcTqMaster(showLoading: (String) -> Unit, reqData: IcTqAudBean?, success: (String) -> Unit, error: (String) -> Unit) {
    showLoading("作废中")
    val result = reqData?.let {
        HttpUtil.voidIcTqMasterAsync(it)
    }
    MyLog.i("作废返回数据：$result")
    // Only result code 0 means success; a null reqData or response, or any other code, sends error
    // the note, or "null".
    if (result != null && result.result == 0) {
        //作废成功
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
