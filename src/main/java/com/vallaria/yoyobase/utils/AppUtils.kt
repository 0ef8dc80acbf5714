package com.vallaria.yoyobase.utils

import android.content.Context
import android.net.ConnectivityManager
import com.vallaria.yoyobase.App

/** 应用版本名 */
fun getAppVersionName(): String =
    App.packageManager.getPackageInfo(App.packageName, 0).versionName ?: ""

/** 当前是否联网 */
@Suppress("DEPRECATION")
val hasNetworkAccess: Boolean
    get() = (App.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.isConnected == true
