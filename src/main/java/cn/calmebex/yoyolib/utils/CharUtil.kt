/*
 * Hex-encodes the UTF-8 bytes of a string with two uppercase digits per byte ("A" gives "41").
 * Null gives an empty string.
 */
package cn.calmebex.yoyolib.utils

/** 字符串转十六进制 */
object CharUtil {
    @JvmStatic
    fun str2HexStr(str: String?): String = str.orEmpty().toByteArray().joinToString("") { "%02X".format(it) }
}
