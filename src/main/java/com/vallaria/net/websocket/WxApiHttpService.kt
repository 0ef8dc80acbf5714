/*
 * Performs a forwarded HTTP call in the background and reports the outcome through two callbacks.
 * commonTrans launches on Dispatchers.IO and chooses a GET or POST from the method name, taking
 * GET query parameters from the URL via getParams. A result goes to actionSuccess, and an
 * unsupported method or null result produces a canned code/msg JSON there as well; exceptions go
 * to actionError. server and client live in the companion, so every instance shares the base URL
 * that updateUrl sets.
 */
package com.vallaria.net.websocket

import com.vallaria.net.http.YoyoSdkApi
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyonet.bean.info.ErrorInfo
import com.vallaria.yoyonet.http.client.YoyoSdkHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

open class WxApiHttpService {

    open fun updateUrl(url: String) {
        server.updateUrl(url)
    }

    /**
     * 功能：通用协程请求实体类
     */
    fun commonTrans(url: String, method: String?, content: String?, actionSuccess: (Any) -> Unit, actionError: (ErrorInfo) -> Unit) {
        // Each call gets its own scope that nothing cancels. Both callbacks run on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The method name is matched case-insensitively. A null or unknown method gives
                // the 404 JSON through actionSuccess, not actionError.
                val result: Any? = when (method?.uppercase()) {
                    "GET" -> client.commonGet(url, getParams(url))
                    "POST" -> client.commonPost(url, content.orEmpty())
                    // 不支持的请求方式
                    else -> getErrorApi()
                }
                // A null result is reported as the 500 JSON.
                actionSuccess(result ?: getError())
            } catch (e: Exception) {
                actionError(ErrorInfo.error(e))
            }
        }
    }

    private fun getErrorApi(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", 404)
            jsonObject.put("msg", "该功能需升级到最新版本才能使用！")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    private fun getError(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("code", 500)
            jsonObject.put("msg", "服务异常")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    //  拆分get后的参数
    private fun getParams(params: String): Map<String, Any> {
        // For example, "a?x=1&y&z=2=3" gives {x=1, y="", z="2=3"}. A trailing '?' or no '?' gives
        // an empty map, and a repeated key keeps its last value. Values are not URL-decoded.
        val paramsIndex = params.indexOf('?')
        if (paramsIndex == -1 || paramsIndex == params.length - 1) {
            return HashMap()
        }
        val p = params.substring(paramsIndex + 1).split("&".toRegex()).toTypedArray()
        val map: MutableMap<String, Any> = HashMap()
        if (p.isNotEmpty()) {
            for (pp in p) {
                val ppp = pp.split("=".toRegex(), 2).toTypedArray()
                if (ppp.size > 1) {
                    map[ppp[0]] = ppp[1]
                } else {
                    if (ppp.isNotEmpty()) {
                        map[ppp[0]] = String.empty()
                    }
                }
            }
        }
        SLogUtils.e("$params   ===  参数 === $map")
        return map
    }

    companion object {

        /**
         * HttpForwardUtils calls updateUrl before every commonTrans, so the base URL given here is
         * replaced before forwarded calls use it.
         */
        private val server = YoyoSdkHttpClient("http://0.0.0.0:8888/", true)
        private val client = server.createService(YoyoSdkApi::class.java)

        fun getInstance(): WxApiHttpService {
            return Holder.INSTANCE
        }
    }

    private object Holder {
        var INSTANCE = WxApiHttpService()
    }
}
