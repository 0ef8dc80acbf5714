/*
 * Sends one modify request and hands the reply to exactly one of two callbacks. execute shows a
 * loading text, awaits HttpUtil, logs the reply, then branches on its result code.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.requisition.IcIoUpBean
import com.lorrelin.documents.data.requisition.IcIoUpResult
import com.lorrelin.documents.http.HttpUtil

internal class OnUpRequest(
    private val showLoading: (String) -> Unit,
    private val reqData: IcIoUpBean,
    private val onSuccess: (result: IcIoUpResult) -> Unit,
    private val onError: (str: String) -> Unit
) {
    /**
     * Exceptions from the HTTP call are not caught and leave execute.
     */
    suspend fun execute() {
        showLoading("修改中")
        HttpUtil.upIcIoAsync(reqData).apply {
            MyLog.i("返回结果：${this}")
            // Only result 0 reaches onSuccess; other codes and a null reply send resultNote to
            // onError, as the text null when absent.
            if (this?.result == 0) {
                onSuccess(this.data)
            } else {
                onError(this?.resultNote.toString())
            }
        }
    }
}
