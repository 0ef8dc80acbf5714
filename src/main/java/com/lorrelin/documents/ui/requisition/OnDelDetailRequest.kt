/*
 * Sends one detail-delete request and hands the reply to exactly one of two callbacks. execute
 * shows a loading text first, then awaits HttpUtil, logs the reply, and picks a callback from its
 * result code.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.requisition.IcIoDelDetailBean
import com.lorrelin.documents.data.requisition.IcIoDelDetailResult
import com.lorrelin.documents.http.HttpUtil

internal class OnDelDetailRequest(
    private val showLoading: (String) -> Unit,
    private val reqData: IcIoDelDetailBean,
    private val onSuccess: (result: IcIoDelDetailResult) -> Unit,
    private val onError: (str: String) -> Unit
) {
    /**
     * Exceptions thrown by the HTTP call are not caught here and leave execute.
     */
    suspend fun execute() {
        showLoading("删除明细中")
        HttpUtil.delIcIoDetailAsync(reqData).apply {
            MyLog.i("返回结果：${this}")
            // Only result 0 counts as success; other codes and a null reply go to onError, where a
            // null reply or note becomes the text null.
            if (this?.result == 0) {
                onSuccess(this.data)
            } else {
                onError(this?.resultNote.toString())
            }
        }
    }
}
