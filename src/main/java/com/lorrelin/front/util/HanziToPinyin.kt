/*
 * Splits a string into one token per character. Each Han character gets its lowercase ASCII pinyin
 * from an ICU transliterator, and every other character is kept as itself.
 */
package com.lorrelin.front.util

import android.icu.text.Transliterator

/** 汉字转拼音：把字符串分成 token，汉字为 PINYIN（target 为拼音），其余原样 */
class HanziToPinyin private constructor() {
    class Token(val type: Int, val source: String, val target: String) {
        companion object {
            const val LATIN = 1
            const val PINYIN = 2
        }
    }

    /**
     * The Han-Latin names variant runs first, then Latin-Ascii drops tone marks, then the result
     * goes to lower case; it is built once, with the single lazy instance.
     */
    private val trans: Transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Lower")

    fun get(input: String?): ArrayList<Token> {
        val tokens = ArrayList<Token>()
        input?.forEach { c ->
            val s = c.toString()
            if (Character.UnicodeScript.of(c.code) == Character.UnicodeScript.HAN) {
                tokens.add(Token(Token.PINYIN, s, trans.transliterate(s).trim()))
            } else {
                tokens.add(Token(Token.LATIN, s, s))
            }
        }
        return tokens
    }

    companion object {
        private val sInstance by lazy { HanziToPinyin() }
        fun getInstance() = sInstance
    }
}
