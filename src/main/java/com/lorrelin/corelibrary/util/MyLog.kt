/*
 * Writes every message under the single tag MyLog. msg.toString() turns null into the text "null".
 * v joins msg and msg2 directly, so a null msg with a non-null msg2 prints "null" followed by
 * msg2.
 */
package com.lorrelin.corelibrary.util

import android.util.Log

/** 日志输出（Java 调用 MyLog.i 与 MyLog.Companion.i 两种写法） */
class MyLog {
    companion object {
        private const val TAG = "MyLog"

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

        @JvmStatic
        @JvmOverloads
        fun v(msg: String?, msg2: String? = null) {
            Log.v(TAG, if (msg2 == null) msg.toString() else msg + msg2)
        }
    }
}
