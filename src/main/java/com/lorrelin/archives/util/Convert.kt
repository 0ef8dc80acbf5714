/*
 * Text is trimmed and parsed as a Double first, so "12.7" becomes 12 as an Int, and null or "abc"
 * becomes 0.
 */
package com.lorrelin.archives.util

/** 表单文字与数字互转：空或非数字得 0 */
object Convert {
    fun toStringConvertInt(s: String?): Int = s?.trim()?.toDoubleOrNull()?.toInt() ?: 0

    fun toStrConvertDou(s: String?): Double = s?.trim()?.toDoubleOrNull() ?: 0.0

    fun toDouConvertStr(d: Double): String = d.toString()
}
