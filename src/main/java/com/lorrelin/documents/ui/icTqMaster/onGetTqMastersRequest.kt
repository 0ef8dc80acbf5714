/*
 * Builds a suspend block that queries records through HttpUtil with the given bean and logs the
 * reply. On result code 0 it passes the data to the model's setItemSheetSort first, then to
 * success.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.ictq.IcTqBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.http.HttpUtil
import kotlinx.coroutines.CoroutineScope

//查询数据的请求
fun onGetTqMastersRequest(
    showLoading: (msg: String) -> Unit,
    bean: IcTqBean,
    model: IcTqCreateViewModel,
    success: (data: List<IcTqResult>) -> Unit,
    error: (msg: String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    showLoading("查询中")
    val result = HttpUtil.getTqMastersAsync(bean)
    MyLog.i("返回结果：$result")

    if (result != null && result.result == 0) {
        model.setItemSheetSort(result.data)
        success(result.data)
    } else {
        // A null reply also reaches error, as the text "null".
        error(result?.resultNote.toString())
    }
}
