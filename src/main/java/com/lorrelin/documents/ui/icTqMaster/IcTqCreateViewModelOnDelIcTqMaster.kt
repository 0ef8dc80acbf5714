/*
 * Shows loading, asks HttpUtil to delete the whole document for the bean, and logs the reply. It
 * then reports data or resultNote by result code.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.ictq.IcTqAudBean
import com.lorrelin.documents.http.HttpUtil

suspend fun onDelIcTqMaster(
    showLoading: (String) -> Unit,
    bean: IcTqAudBean?,
    success: (String) -> Unit,
    error: (String) -> Unit,
) {
    //整单删除
    showLoading("整单删除中")
    val result = bean?.let { HttpUtil.delIcTqMasterAsync(it) }
    MyLog.i("整单删除返回数据：$result")
    // Only code 0 counts as success; a null bean always fails.
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
