package com.lorrelin.corelibrary.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * getHostId reads ro.serialno through reflection on the hidden SystemProperties.get. A reflection
 * failure, an empty result or "unknown" falls back to ANDROID_ID, and a null ANDROID_ID gives an
 * empty string.
 */
object SystemPropertyUtil {

    /** 本机编号：系统属性 ro.serialno，取不到时用 ANDROID_ID */
    @SuppressLint("PrivateApi", "HardwareIds")
    fun getHostId(context: Context): String {
        val serial = try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
                .invoke(null, "ro.serialno", "") as String
        } catch (e: Exception) {
            ""
        }
        if (serial.isNotEmpty() && serial != "unknown") return serial
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
