/*
 * Turns Chinese text into a lowercase string of pinyin initials from HanziToPinyin tokens, copying
 * non-pinyin tokens unchanged.
 */
package com.lorrelin.front.util

import java.util.Locale

object PYUtil {
    /** 获取拼音首字母（小写），非汉字原样保留  */
    fun getPinYin(str: String): String {
        val strs = HanziToPinyin.getInstance().get(str)
        val sourcePinyin = strs
        val tempPinyin = StringBuilder()
        if (sourcePinyin != null && sourcePinyin.size > 0) {
            for (token in sourcePinyin) {
                // 2: 拼音类型的 token
                if (2 == token.type) {
                    // Keeps only the first letter of each syllable, so "zhong" contributes "z".
                    tempPinyin.append(token.target.substring(0, 1))
                } else {
                    tempPinyin.append(token.source)
                }
            }
        }
        return tempPinyin.toString().lowercase(Locale.ROOT)
    }
}
