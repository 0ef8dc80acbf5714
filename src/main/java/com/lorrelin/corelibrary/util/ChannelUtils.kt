/*
 * Reads the CHANNEL manifest meta-data once, on first use, and compares it by exact,
 * case-sensitive string. A missing value or any lookup exception yields "", so every channel check
 * returns false.
 */
package com.lorrelin.corelibrary.util

import android.content.pm.PackageManager
import com.lorrelin.corelibrary.base.BaseApp

/** 渠道：由清单 meta-data "CHANNEL" 指定（JD 京东、JiaLian 嘉联、VD 威支付），未配置为通用版 */
object ChannelUtils {

    private val channel: String by lazy {
        try {
            val ctx = BaseApp.context
            ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("CHANNEL") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun isJD(): Boolean = channel == "JD"

    fun isJiaLian(): Boolean = channel == "JiaLian"

    fun isVD(): Boolean = channel == "VD"
}
