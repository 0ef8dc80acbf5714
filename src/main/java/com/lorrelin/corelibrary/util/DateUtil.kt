/*
 * Delegates to TimeUtil.getTime with a compact pattern that has no separators.
 */
package com.lorrelin.corelibrary.util

/** 当前时间 yyyyMMddHHmmss */
object DateUtil {
    fun getTime(): String = TimeUtil.getTime("yyyyMMddHHmmss")
}
