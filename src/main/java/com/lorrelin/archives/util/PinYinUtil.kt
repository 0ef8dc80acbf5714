/*
 * Each Han character runs through the ICU Han-Latin then Latin-ASCII transliterator and keeps its
 * first letter, while other characters pass unchanged. The result is then lowercased with the root
 * locale: "中A" gives "z" plus "A", then "za".
 */
package com.lorrelin.archives.util

import android.icu.text.Transliterator
import java.util.Locale

/** 汉字转拼音码：每个汉字取拼音首字母（小写），其他字符原样保留 */
class PinYinUtil {
    private val han = Transliterator.getInstance("Han-Latin; Latin-ASCII")

    fun getPinYin(s: String): String = s.map { c ->
        if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN) han.transliterate(c.toString()).trim().take(1) else c.toString()
    }.joinToString("").lowercase(Locale.ROOT)
}
