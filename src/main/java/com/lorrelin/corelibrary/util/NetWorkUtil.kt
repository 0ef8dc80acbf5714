package com.lorrelin.corelibrary.util

import android.content.Context
import android.net.ConnectivityManager
import com.lorrelin.corelibrary.base.BaseApp

/**
 * Uses the application context and returns true only when an active network exists and reports
 * connected. Missing network info gives false.
 */
object NetWorkUtil {

    /** 当前是否有可用网络 */
    fun isNetworkConnected(): Boolean {
        val cm = BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
