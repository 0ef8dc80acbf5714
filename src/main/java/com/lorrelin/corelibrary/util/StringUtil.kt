package com.lorrelin.corelibrary.util

object StringUtil {

    /** 把 str 第 index 个字符换成 c */
    fun changeString(str: String, index: Int, c: Char): String {
        val chars = str.toCharArray()
        chars[index] = c
        return String(chars)
    }

    /** 是否含有汉字 */
    fun isContainChinese(str: String?): Boolean = str != null && Regex("[\u4e00-\u9fa5]").containsMatchIn(str)
}
