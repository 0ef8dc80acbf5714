/*
 * Saves an edited price-adjustment master: it shows a loading message, sends the update, logs the
 * response, then reports the data on result code 0 or resultNote otherwise.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateUpBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.documents.http.HttpUtil

//价格调整更新请求
suspend fun onUpPrcMasterRequest(
    showLoading: (String) -> Unit,
    reqData: PrcAdjCreateUpBean?,
    onSuccess: (PrcAdjResult) -> Unit,
    onError: (String) -> Unit
) {
    showLoading.invoke("修改保存中")
    // A null reqData skips the request, so result stays null and onError receives "null", after
    // the loading message has already been shown.
    val result = reqData?.let { HttpUtil.upPrcMasterAsync(it) }
    MyLog.i("返回结果：$result")
    if (result != null && result.result == 0) {
        onSuccess.invoke(result.data)
    } else {
        onError.invoke(result?.resultNote.toString())
    }
}
