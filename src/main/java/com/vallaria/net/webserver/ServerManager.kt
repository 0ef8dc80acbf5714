/*
 * Builds one AndServer web server when the object is constructed, with a 10-second timeout and
 * listener callbacks that only log. startServer and stopServer check isRunning first, so a
 * repeated call in the same state does nothing.
 */
package com.vallaria.net.webserver

import android.content.Context
import com.vallaria.yoyobase.log.SLogUtils
import com.vallaria.yoyodata.utils.ScBaseConfig
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import java.util.concurrent.TimeUnit

/** 本机网页服务（AndServer，端口 ScBaseConfig.webServerPort） */
class ServerManager(context: Context) {
    /**
     * The port is read once, at construction. A later change to ScBaseConfig.webServerPort does
     * not move an already built server.
     */
    private val server: Server = AndServer.webServer(context)
        .port(ScBaseConfig.webServerPort)
        .timeout(10, TimeUnit.SECONDS)
        .listener(object : Server.ServerListener {
            override fun onStarted() = SLogUtils.i("网页服务>>已启动 port = ${ScBaseConfig.webServerPort}")
            override fun onStopped() = SLogUtils.i("网页服务>>已停止")
            override fun onException(e: Exception?) = SLogUtils.e("网页服务>>异常 ${e?.message}")
        })
        .build()

    fun startServer() {
        if (!server.isRunning) server.startup()
    }

    fun stopServer() {
        if (server.isRunning) server.shutdown()
    }

    fun isRunning() = server.isRunning
}
