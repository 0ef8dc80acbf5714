/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.lorrelin.barcodescale.util

/** 标签打印日志 */
object Log {
    fun d(msg: String) {
        android.util.Log.d("barcodescale", msg)
    }
}
