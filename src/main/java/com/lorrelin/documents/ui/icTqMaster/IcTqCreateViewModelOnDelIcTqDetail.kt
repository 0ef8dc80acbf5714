/*
 * Shows loading, deletes one detail line via HttpUtil and logs the reply. It passes the
 * IcPoUpresult to success on code 0, otherwise resultNote to error.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoDelDetail
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.http.HttpUtil

suspend fun onDelIcTqDetail(
    showLoading: (String) -> Unit,
    detail: IcPoDelDetail?,
    success: (IcPoUpresult) -> Unit,
    error: (String) -> Unit,
) {
    //明细删除
    showLoading("明细删除中")
    val result = detail?.let { HttpUtil.delIcTqDetailAsync(it) }
    MyLog.i("明细删除返回数据：$result")
    if (result?.result == 0) {
        success(result.data)
    } else {
        // With a null detail or reply, error receives the string "null".
        error(result?.resultNote.toString())
    }
}
