/*
 * Both fields are lateinit, so reading either before init throws; init keeps only the application
 * context.
 */
package com.vallaria.yoyonet

import android.content.Context

/** 网络模块初始化 */
object YoyoNetUtils {
    lateinit var context: Context
    lateinit var netCallback: NetCallback

    @JvmStatic
    fun init(context: Context, callback: NetCallback) {
        this.context = context.applicationContext
        netCallback = callback
    }
}
