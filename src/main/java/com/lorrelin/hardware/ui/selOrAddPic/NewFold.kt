/*
 * Builds the coroutine block that creates a folder through HttpUtil.newFoldAsync and hands the
 * response data to success when result is 0.
 */
package com.lorrelin.hardware.ui.selOrAddPic

import kotlinx.coroutines.CoroutineScope

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.hardware.entity.NewFoldBean
import com.lorrelin.hardware.http.HttpUtil

fun newFoldBody(
    show: (msg: String) -> Unit,
    data: NewFoldBean?,
    success: (msg: String) -> Unit,
    showError: (msg: String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    show("查询中")
    val result = data?.let { HttpUtil.newFoldAsync(it) }
    MyLog.i("返回结果：$result")
    if (result!= null && result.result == 0){
        success(result.data)
    }else{
        // With a null bean no request is made, and this shows the text "null".
        showError(result?.resultNote.toString())
    }
}
