/*
 * Receives the reply once native library initialization succeeds.
 */
package cn.calmebex.yoyolib.libs.callback

import com.vallaria.yoyodata.bean.response.Reply

/** SO 初始化回调 */
interface IYoyoSdkInitListener {
    fun onSOInitSuccess(reply: Reply<*>)
}
