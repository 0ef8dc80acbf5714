/*
 * Connectivity check tied to an Activity's context. A missing ConnectivityManager, or no active
 * connected network, counts as offline; that shows a warning toast and yields true.
 */
package com.lorrelin.corelibrary.net

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.lorrelin.corelibrary.util.MyToast

/** 网络检查 */
object MyNet {
    /** 没有网络时提示并返回 true */
    fun netCheck(activity: Activity): Boolean {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm?.activeNetworkInfo?.isConnected == true) return false
        MyToast.showWarning("网络未连接，请检查网络")
        return true
    }
}
