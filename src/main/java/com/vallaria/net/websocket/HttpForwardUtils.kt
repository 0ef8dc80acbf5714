/*
 * Relays a request that arrives over the cloud WebSocket to this device's own HTTP server, then
 * wraps the outcome into a reply JSON string. forwardHttp serializes the request data, points the
 * shared WxApiHttpService at the device IP and web server port, and starts the call. Both the
 * success and the error path fill a WebRequestInfo carrying the caller's uid and msgType, and pass
 * its JSON to action on the thread where commonTrans reports back.
 */
package com.vallaria.net.websocket

import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.NetWorkUtil
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyodata.utils.ScBaseConfig

/**
 * 转发http接口调用
 */
class HttpForwardUtils {

    /**
     * 功能：转发http接口调用
     */
    fun forwardHttp(uid: String, msgType: String, info: WebResponseInfo, action: (String) -> Unit) {

        SLogUtils.i("开始转发调用商品接口 ==== ${info.uri}")

        // A null data gives an empty body rather than the string "null".
        val body = if (info.body?.data != null) toJson(info.body?.data) else String.empty()
        val reqInfo = WebRequestInfo()
        reqInfo.uid = uid
        reqInfo.msgType = msgType
        val request = WebSocketRequest()
        request.uri = info.uri
        request.headers = mutableMapOf("Connection" to "keep-alive")
        // This runs before every forward, so the base URL follows the current IP address. It also
        // changes the base URL for every other caller of the shared client.
        WxApiHttpService.getInstance().updateUrl("http://${NetWorkUtil.getIPAddress()}:${ScBaseConfig.getWebServerPort()}/")
        WxApiHttpService.getInstance().commonTrans(info.uri ?: "", info.method, body, {
            request.body = it
            reqInfo.data = request
            action(toJson(reqInfo))
        }, { error ->
            val bodyErr = WebResponseBody()
            bodyErr.code = error.code.toInt()
            bodyErr.msg = error.msg
            // On error, the code and msg go into the same body slot the success result would fill,
            // so the receiver reads both cases in one place.
            request.body = bodyErr
            reqInfo.data = request
            action(toJson(reqInfo))
        }
        )
    }

    /**
     * 功能：将bean转换成json
     */
    private fun toJson(obj: Any?): String {
        return GsonUtils.toJson(obj)
    }

    companion object {

        fun getInstance(): HttpForwardUtils {
            return Holder.INSTANCE
        }
    }

    /**
     * The Kotlin object is created on first access, so the single instance is built the first time
     * getInstance is called.
     */
    private object Holder {
        var INSTANCE = HttpForwardUtils()
    }
}
