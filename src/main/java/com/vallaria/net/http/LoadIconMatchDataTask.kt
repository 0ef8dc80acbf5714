/*
 * Fetches all icon match data from the server. A code 200 reply passes its body to actionSuccess,
 * while any other code becomes an ErrorInfo built from the message and code. Exceptions go to
 * dealWithThrowable with the error callback, and all callbacks run on the caller's dispatcher.
 */
package com.vallaria.net.http

import com.vallaria.ui.bean.dto.IconMatchDto
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.utils.dealWithThrowable

/**
 * 获取ICON匹配数据
 * */
internal class LoadIconMatchDataTask(
    private val actionError: (ErrorInfo) -> Unit,
    private val actionSuccess: (IconMatchDto) -> Unit
) {
    suspend fun run() {
        try {
            val httpResponse = CommonHttpService.client.getAllIconMatchData()
            val loadIconMatchData = httpResponse.httpBody?.match
            // The count is logged before the code is checked, so failed replies log too; it shows
            // 0 when the body or match is null.
            logI("获取Icon匹配数据成功，loadIconMatchData : ${loadIconMatchData?.size ?: 0}")

            if (httpResponse.code == 200) {
                // A 200 reply with a null body invokes neither callback.
                httpResponse.httpBody?.apply {
                    actionSuccess(this)
                }
            } else {
                actionError(ErrorInfo(httpResponse.msg.getOrEmpty(), httpResponse.code))
            }
        } catch (throwable: Exception) {
            throwable.dealWithThrowable(actionError)
        }
    }
}
