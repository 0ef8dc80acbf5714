/*
 * Bound service that hands every client the same YoYoAidlImpl binder, created once per service
 * instance.
 */
package cn.calmebex.yoyolib.core.aidl

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** 提供 YoYo 识别服务（YoYoAidlImpl）的绑定服务 */
class YoYoService : Service() {
    private val binder = YoYoAidlImpl()

    override fun onBind(intent: Intent?): IBinder = binder
}
