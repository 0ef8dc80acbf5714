/*
 * Callback pair: success gets a typed reply and failure gets an error-info reply. Either may be
 * null.
 */
package cn.calmebex.yoyolib.libs.callback

import com.vallaria.yoyodata.bean.response.Reply
import com.vallaria.yoyonet.bean.info.ErrorInfo

/** 网络请求回调 */
abstract class HttpCallbackListener<T> {
    abstract fun onEventActivitySuccess(data: Reply<T>?)
    abstract fun onEventActivityFailure(error: Reply<ErrorInfo>?)
}
