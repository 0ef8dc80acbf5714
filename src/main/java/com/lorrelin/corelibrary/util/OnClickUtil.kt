/*
 * One timestamp is shared by all callers, and only accepted clicks update it. Clicks at t, t+300
 * and t+600 ms give true, false, true.
 */
package com.lorrelin.corelibrary.util

/** 防重复点击：距上次有效点击超过间隔才返回 true */
object OnClickUtil {
    private const val MIN_DELAY_TIME = 500L
    private var lastClickTime = 0L

    fun isFastClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_DELAY_TIME) return false
        lastClickTime = now
        return true
    }
}
