/*
 * Turns the callback-based activation, shop-info and device-info calls of YoYoUtils into Flows of
 * HttpResult.
 */
package cn.calmebex.yoyolib.data.reponsitory.settting

import cn.calmebex.yoyolib.libs.YoYoUtils
import cn.calmebex.yoyolib.libs.bean.request.ActivateRequest
import cn.calmebex.yoyolib.libs.bean.request.ShopInfoRequest
import cn.calmebex.yoyolib.libs.bean.response.GetDeviceInfoReply
import cn.calmebex.yoyolib.libs.callback.HttpCallbackListener
import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyodata.constants.ReplyCode
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.http.HttpResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** 设置页的激活、店铺、设备信息请求（经 YoYoUtils） */
class SettingRepository {

    /**
     * Each collection starts the request anew; the listener sends Success with the reply's data
     * (null when the reply is null), or Error with the failure reply.
     */
    private fun <T> request(start: (HttpCallbackListener<T>) -> Reply<*>): Flow<HttpResult<T>> = callbackFlow {
        val reply = start(object : HttpCallbackListener<T>() {
            override fun onEventActivitySuccess(data: Reply<T>?) {
                trySend(HttpResult.Success(data?.data))
            }

            override fun onEventActivityFailure(error: Reply<ErrorInfo>?) {
                trySend(HttpResult.Error(error))
            }
        })
        // 参数不对时不会回调
        if (reply.code != ReplyCode.Success) trySend(HttpResult.Error(Reply(reply.code, reply.message, ErrorInfo(reply.message, reply.code))))
        // Keeps the flow open after a result, since callbackFlow fails if its block returns
        // without this; the flow never completes by itself, so a collector needing one value
        // should stop after it.
        awaitClose()
    }

    fun createActive(request: ActivateRequest): Flow<HttpResult<String>> = request { YoYoUtils.initActivate(request, it) }

    fun editShopInfo(request: ShopInfoRequest): Flow<HttpResult<String>> = request { YoYoUtils.editShopInfo(request, it) }

    fun deviceInfo(): Flow<HttpResult<GetDeviceInfoReply>> = request { YoYoUtils.getDeviceInfo(it) }
}
