/*
 * Sends the activation request to the server and reports the outcome through the
 * HttpCallbackListener. On code 200 it clears the stored QR-code unique id, stores the returned
 * activation data if there is any, reports success and, for the BQC product line only, posts
 * InitLoadResEvent. Any other code is reported as a failure with ReplyCode.ErrParams, wrapping the
 * server's message and code. Success and failure callbacks run on the caller's dispatcher, while
 * exceptions go to activateFailure on Main.
 */
package com.vallaria.net.http

import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.toActivatesRequestInfo
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import cn.calmebex.yoyolib.utils.updateActivateStatus
import com.vallaria.yoyobase.event.postEvent
import com.vallaria.yoyobase.log.logE
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyodata.event.InitLoadResEvent
import com.vallaria.yoyodata.sp.setQrCodeUniqueId
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyodata.utils.sealeds.ProductLineSealed
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.utils.toRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初始化激活操作
 * */
internal class InitActivateTask(
    private val request: ActivateRequest,
    private val listener: HttpCallbackListener<String>
) {
    suspend fun run() {
        try {
            val httpResponse = CommonHttpService.client
                .createActive(request.toActivatesRequestInfo().toRequestBody())
            if (httpResponse.code == 200) {
                //激活成功后清空二维码唯一id
                setQrCodeUniqueId(String.empty())
                //解析激活实体
                httpResponse.httpBody?.let { updateActivateStatus(it) }
                logI("激活成功")
                // Success is reported before the BQC event is posted, so listeners see success
                // first.
                listener.onEventActivitySuccess(Reply(code = ReplyCode.Success, msg = "激活成功"))
                when (ScBaseConfig.productType) {
                    ProductLineSealed.BQC.line -> {
                        postEvent(InitLoadResEvent())
                    }
                    else -> {}
                }
            } else {
                listener.onEventActivityFailure(
                    Reply(
                        code = ReplyCode.ErrParams,
                        msg = httpResponse.msg,
                        data = ErrorInfo(
                            error = httpResponse.msg.getOrEmpty(),
                            errorCode = httpResponse.code
                        )
                    )
                )
            }
            // The server message is logged after either branch. When msg is null, the elvis
            // returns from run, which skips only this log.
            logE(httpResponse.msg ?: return)
        } catch (throwable: Exception) {
            // Because the listener callbacks run inside the try block, exceptions they throw also
            // end up in activateFailure.
            withContext(Dispatchers.Main) {
                throwable.activateFailure(listener)
            }
        }
    }
}
