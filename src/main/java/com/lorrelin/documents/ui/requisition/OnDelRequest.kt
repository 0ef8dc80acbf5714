/*
 * Sends one delete request and hands the reply to exactly one of two callbacks. execute shows a
 * loading text, awaits HttpUtil, logs the reply, then branches on its result code.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.requisition.IcIoDelBean
import com.lorrelin.documents.http.HttpUtil

internal class OnDelRequest(
    private val showLoading: (String) -> Unit,
    private val reqData: IcIoDelBean,
    private val onSuccess: (str: String) -> Unit,
    private val onError: (str: String) -> Unit
) {
    /**
     * Exceptions from the HTTP call are not caught and leave execute.
     */
    suspend fun execute() {
        showLoading("删除中")
        HttpUtil.delIcIoAsync(reqData).apply {
            MyLog.i("返回结果：${this}")
            // Result 0 passes data to onSuccess; anything else, including a null reply, passes
            // resultNote text to onError.
            if (this?.result == 0) {
                onSuccess(this.data)
            } else {
                onError(this?.resultNote.toString())
            }
        }
    }
}
