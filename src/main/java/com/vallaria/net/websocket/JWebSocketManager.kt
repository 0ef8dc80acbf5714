/*
 * Keeps one outbound WebSocket to the cloud, signed with sn, time and sign headers, and routes
 * incoming commands through HttpForwardUtils. createClient guards against duplicate connects with
 * atomicBoolean, gathers the credentials and calls connect. connect builds an OkHttpClient, going
 * through an HTTP proxy when one is configured, and opens the socket with this object as its
 * listener. onOpen starts the 20 s heartbeat and onMessage dispatches on msgType, sending each
 * forwarded reply back over the socket. onFailure clears atomicBoolean and schedules createClient
 * again after 20 s, unless the server answered 400. The callbacks, the timers and the callers all
 * share atomicBoolean.
 */
package com.vallaria.net.websocket

import android.util.Log
import cn.calmebex.yoyolib.utils.YoyoFileUtils
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyobase.log.logD
import com.vallaria.yoyobase.log.logI
import com.vallaria.yoyobase.utils.RxTimer
import com.vallaria.yoyobase.utils.ext.empty
import com.vallaria.yoyobase.utils.ext.getOrEmpty
import com.vallaria.yoyobase.utils.ext.invalid
import com.vallaria.yoyodata.sp.getAiKey
import com.vallaria.yoyodata.sp.getAiMode
import com.vallaria.yoyodata.sp.getProductLevel
import com.vallaria.yoyodata.sp.getProxyIp
import com.vallaria.yoyodata.sp.getProxyPassWord
import com.vallaria.yoyodata.sp.getProxyPort
import com.vallaria.yoyodata.sp.getProxyUserName
import com.vallaria.yoyodata.sp.getWsUrl
import com.vallaria.yoyodata.sp.isUseProxy
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.vallaria.yoyonet.utils.NetUtils
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 长连接方法封装
 */
object JWebSocketManager : WebSocketListener() {

    //初始化OkHttpClient
    private var client: OkHttpClient? = null

    //新建WebSocket对象
    private var webSocket: WebSocket? = null

    //是否连接
    private var atomicBoolean = AtomicBoolean(false)

    //设备sn
    private var sn = String.empty()

    //发送心跳定时器
    private val delayTimer = RxTimer()

    //重连定时器
    private val reConnTimer = RxTimer()

    //长连接登陆
    @Synchronized
    fun createClient() {
        SLogUtils.d("云端>>createClient>>atomicBoolean = ${atomicBoolean.get()}")
        // The flag is set before any work, so it means "connecting or connected". Later calls
        // return at once until onFailure, the empty-value check below, or an exception in connect
        // clears it again.
        if (atomicBoolean.get()) return
        atomicBoolean.set(true)

        val snMapFile = YoyoFileUtils.snMapFile
        // A non-empty sn map supplies the serial from its "sn" entry. ScBaseConfig.getSn() is used
        // when the map is empty or that entry's string is empty.
        sn = if (snMapFile.isNotEmpty()) {
            val sn = snMapFile["sn"].toString()
            sn.ifEmpty {
                ScBaseConfig.getSn()
            }
        } else {
            ScBaseConfig.getSn()
        }
        val time = Date().time.toString()
        val aiKey = getAiKey()
        val productLevel = getProductLevel()
        val aiMode = getAiMode()
        // The sign is the lowercase MD5 hex of sn, time and aiKey joined with no separator. The
        // same time string must also go into the time header, so it is computed once and passed
        // on.
        val sign = NetUtils.toMD5(sn + time + aiKey).lowercase(Locale.ROOT)
        val ws_url = getWsUrl()
        // With the flag reset, a later createClient can try again. No reconnect timer is scheduled
        // from this point.
        if (aiKey.isEmpty() || sign.isEmpty() || ws_url.isEmpty()) {
            atomicBoolean.set(false)
            return
        }
        SLogUtils.d("云端>>sn  = $sn ; time = $time ; sign = $sign ; ws_url = $ws_url 开始连接云端")
        connect(ws_url, time, sign, productLevel, aiMode)
    }

    private fun connect(wsUrl: String, time: String, sign: String, productLevel: Int, aiMode: Int) {

        try {
            val request = Request.Builder().header("sn", sn).header("time", time).header("sign", sign)
                .header("ai-mode", aiMode.toString()).header("product-level", productLevel.toString()).url(wsUrl).build()

            // The proxy is used only when the flag is on, an IP is set and the port is not the
            // invalid marker. Otherwise a plain client is built. A new client is created on every
            // connect.
            client = if (isUseProxy() && getProxyIp().isNotEmpty() && getProxyPort() != Int.invalid()) {
                SLogUtils.i(
                    "------webSocket>>需要代理才能连接>>proxyIp = ${getProxyIp()} proxyPort = ${getProxyPort()} proxyUserName = " + "${getProxyUserName()}" + " -----------"
                )
                OkHttpClient.Builder().proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(getProxyIp(), getProxyPort())))
                    .proxyAuthenticator(proxyAuthenticator).build()
            } else {
                OkHttpClient.Builder().build()
            }

            SLogUtils.i("------webSocket>>request = ${request.headers}")
            // newWebSocket returns at once. The result of the connection arrives later through
            // onOpen or onFailure on OkHttp's threads.
            webSocket = client?.newWebSocket(request, this)
            logI("云端>>webSocket>>${request.headers}")
        } catch (e: Exception) {
            Log.getStackTraceString(e)
            // After an exception while building the request or client, only the flag is cleared,
            // so reconnecting waits for the next external createClient call.
            atomicBoolean.set(false)
        }
    }

    /**
     * 每20s发送一次心跳
     */
    private fun sendKeepAline() {
        // The timer ticks every 20 000 ms. A tick while the flag is false logs and skips sending
        // instead of writing to the socket.
        delayTimer.interval(20 * 1000) {
            try {
                if (atomicBoolean.get()) {
                    val reqInfo = WebRequestInfo()
                    webSocket?.send(reqInfo.keepAlineBody)
                } else {
                    SLogUtils.d("云端>>连接云端连接异常,终止发送心跳包")
                }
            } catch (e: Exception) {
                SLogUtils.i("云端>>数据发送异常(${Log.getStackTraceString(e)})")
            }
        }
    }

    /**
     * 功能：断开
     */
    @Synchronized
    fun closeWebSocket() {
        try {
            SLogUtils.d("云端>>连接云端断开 ..... 停止发送心跳包")
            // Teardown happens only while the flag is set. cancel drops the connection at once,
            // and 1000 is the WebSocket normal-closure code. atomicBoolean itself is left as it
            // is.
            if (atomicBoolean.get()) {
                webSocket?.cancel()
                webSocket?.close(1000, "WebSocket Close")
                webSocket = null
                client = null
            }
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
    }

    /**
     * Heartbeats begin only after the handshake succeeds, so none are sent while the connection is
     * still being set up.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        SLogUtils.d("云端>>连接云端成功 ..... 开始发送心跳包")
        //心跳包启动线程
        sendKeepAline()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        try {
            logD("云端>>收到云端消息 ..... $text")
            // The envelope is parsed first. Its data is then written back to JSON and read again
            // as WebResponseInfo, which converts whatever type Gson produced for it.
            val info = GsonUtils.fromJson(text, WebRequestInfo::class.java)
            info?.run {
                //调用商品接口
                if (info.msgType == "2000") {
                    GsonUtils.fromJson(GsonUtils.toJson(info.data), WebResponseInfo::class.java)?.run {
                        HttpForwardUtils.getInstance().forwardHttp(info.uid.getOrEmpty(), "1000", this) {
                            // The reply goes out on the socket that delivered the message, from
                            // the IO coroutine that runs the forwarded call.
                            webSocket.send(it)
                        }
                    }
                    //心跳消息
                } else if (info.msgType == "2001") {
                    logD("云端>>收到心跳消息")
                    //设备解绑消息
                } else if (info.msgType == "2002") {
                    logI("云端>>收到设备解绑设备消息")
                    GsonUtils.fromJson(GsonUtils.toJson(info.data), WebResponseInfo::class.java)?.run {
                        HttpForwardUtils.getInstance().forwardHttp(info.uid.getOrEmpty(), "1002", this) {
                            webSocket.send(it)
                        }
                    }
                    // 设备主副秤解绑消息
                } else if (info.msgType == "2003") {
                    GsonUtils.fromJson(GsonUtils.toJson(info.data), WebResponseInfo::class.java)?.run {
                        HttpForwardUtils.getInstance().forwardHttp(info.uid.getOrEmpty(), "1003", this) {
                            webSocket.send(it)
                        }
                    }
                    SLogUtils.i("云端>>收到设备主副秤解绑消息")
                    // 同步消息
                } else if (info.msgType == "2004") {
                    GsonUtils.fromJson(GsonUtils.toJson(info.data), WebResponseInfo::class.java)?.run {
                        HttpForwardUtils.getInstance().forwardHttp(info.uid.getOrEmpty(), "1004", this) {
                            webSocket.send(it)
                        }
                    }
                    SLogUtils.i("云端>>收到同步消息")
                    // 上传运行日志
                } else if (info.msgType == "2005") {
                    GsonUtils.fromJson(GsonUtils.toJson(info.data), WebResponseInfo::class.java)?.run {
                        HttpForwardUtils.getInstance().forwardHttp(info.uid.getOrEmpty(), "1005", this) {
                            webSocket.send(it)
                        }
                    }
                    SLogUtils.i("云端>>收到上传运行日志的消息")
                } else {
                    SLogUtils.d("云端>>收到其他消息暂时不处理")
                }
            }
        } catch (e: Exception) {
            // A malformed message is dropped without a reply.
            Log.getStackTraceString(e)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        // onClosed only logs. It neither clears atomicBoolean nor schedules a reconnect.
        SLogUtils.i("云端>>onClosed>>reason = $reason , code = $code")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        SLogUtils.e("云端>>onFailure>>${Log.getStackTraceString(t)}")
        // The flag is cleared first, so the delayed createClient can pass its duplicate guard.
        atomicBoolean.set(false)
        // After a 400 handshake response there is no retry. Only an external createClient call
        // starts a new connection.
        if (response != null && response.code == 400) {
            SLogUtils.e("云端>>鉴权失败,可能已经掉激活了")
            return
        }
        //断线重连
        reConnTimer.timer(20 * 1000) {
            createClient()
        }
    }

    /**
     * 功能：鉴权
     */
    private val proxyAuthenticator = Authenticator { route, response ->
        if (response.code == 407) {
            SLogUtils.i("------webSocket>>需要鉴权才能连接")
            // On a 407 challenge, the request is sent again with Basic credentials built from the
            // stored proxy username and password. Any other response returns the same request
            // unchanged.
            val credential = Credentials.basic(getProxyUserName(), getProxyPassWord())
            response.request.newBuilder().header("Proxy-Authorization", credential).build()
        } else {
            SLogUtils.i("------webSocket>>不需要鉴权，已连接")
            response.request.newBuilder().build()
        }
    }
}
