/*
 * Formats epoch milliseconds with a pattern in the default locale. A new SimpleDateFormat is made
 * per call because that class is not thread-safe. getInstance and instance both return the one
 * lazy singleton.
 */
package com.vallaria.yoyobase.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 时间格式化 */
class TimeDateUtils private constructor() {

    fun getDateFormat(pattern: String, time: Long): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    companion object {
        private val single by lazy { TimeDateUtils() }

        fun getInstance(): TimeDateUtils = single

        @get:JvmName("instanceValue")
        val instance: TimeDateUtils get() = single
    }
}
