/*
 * Converts between text and the hex form stored on IC cards, two hex digits per byte.
 */
package com.lorrelin.hardware.util

/** IC卡数据转换：卡内数据以ASCII码的十六进制存放 */
class IcCardUtil {

    fun readDataChangeSubstringAfter(data: String, delimiter: String): String = data.substringAfter(delimiter).trim()

    /** 读卡返回“读卡成功：十六进制”转成“读卡成功：文字” */
    fun readDataChange(data: String): String = data.substringBefore("：") + "：" + ascToCode(data.substringAfter("："))

    fun ascToCode(hex: String): String {
        val h = hex.trim().replace(" ", "")
        val sb = StringBuilder()
        var i = 0
        // A trailing odd hex digit is ignored.
        while (i + 1 < h.length) {
            val c = h.substring(i, i + 2).toInt(16)
            // Zero bytes are skipped, so padding disappears; for example, "41 42 00 00" gives
            // "AB".
            if (c != 0) sb.append(c.toChar())
            i += 2
        }
        return sb.toString()
    }

    /** 文字转十六进制，补0到一个块（16字节） */
    fun writeDataChange(data: String): String {
        // Bytes come from the platform default charset, so non-ASCII text takes more than one byte
        // per character.
        val hex = data.toByteArray().joinToString("") { String.format("%02X", it) }
        // Pads or truncates to exactly 32 hex digits, which is 16 bytes; for example, "AB" gives
        // "4142" followed by 28 zeros.
        return hex.padEnd(32, '0').take(32)
    }
}
