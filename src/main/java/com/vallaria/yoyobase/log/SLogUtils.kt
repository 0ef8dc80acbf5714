/*
 * Writes every message under one fixed tag; msg.toString() turns a null message into the text
 * "null" instead of failing.
 */
package com.vallaria.yoyobase.log

import android.util.Log

/** YoYo 日志 */
object SLogUtils {
    private const val TAG = "YoYo"

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }
}
