/*
 * Small numeric helpers: a -1 sentinel, an inclusive range test, dp-to-px conversion rounded half
 * up (10 at density 1.5 gives 15), and fallbacks for null or unparsable values.
 */
package com.vallaria.yoyobase.utils.ext

import android.content.res.Resources

/** 无效值 */
fun Int.Companion.invalid(): Int = -1

/** this 是否在 [min, max] 内 */
fun Int.between(min: Int, max: Int): Boolean = this in min..max

/** dp 转 px */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Trims before parsing, so " 42 " gives 42, while "4.2" or null gives the default.
 */
fun String?.toSafeInt(default: Int = 0): Int = this?.trim()?.toIntOrNull() ?: default

fun String?.toSafeLong(default: Long = 0L): Long = this?.trim()?.toLongOrNull() ?: default

fun Int?.getOrDefault(default: Int = 0): Int = this ?: default

fun Long?.getOrDefault(default: Long = 0L): Long = this ?: default

fun Boolean?.getOrDefault(default: Boolean = false): Boolean = this ?: default

fun String?.getOrDefault(default: String = ""): String = this ?: default
