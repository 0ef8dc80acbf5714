/*
 * Logs the failure, then switches to the main dispatcher so the callback can touch the UI; the
 * resulting ErrorInfo has code -1.
 */
package com.vallaria.yoyonet.utils

import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyonet.bean.info.ErrorInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 请求异常转成 ErrorInfo，在主线程回调 */
suspend fun Throwable.dealWithThrowable(actionError: (ErrorInfo) -> Unit) {
    logE("请求失败>>${message}")
    withContext(Dispatchers.Main) { actionError(ErrorInfo.error(this@dealWithThrowable)) }
}
