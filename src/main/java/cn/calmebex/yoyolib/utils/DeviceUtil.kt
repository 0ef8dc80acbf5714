/*
 * Returns the build serial, or an empty string, and an "Android" plus release label.
 */
package cn.calmebex.yoyolib.utils

import android.os.Build

/** 设备序列号与系统信息 */
object DeviceUtil {
    @JvmStatic
    fun getSerialId(): String = Build.SERIAL ?: ""

    @JvmStatic
    fun getSystem(): String = "Android " + Build.VERSION.RELEASE
}
