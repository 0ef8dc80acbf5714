package com.lorrelin.corelibrary.util

import android.view.KeyEvent

/**
 * unicodeChar applies the event's meta state, so shifted keys give their shifted characters.
 */
object RegularUtil {

    /** 按键对应的字符（扫码枪逐键输入），无字符的键返回 "" */
    fun asciiToString(event: KeyEvent): String {
        val c = event.unicodeChar
        return if (c != 0) c.toChar().toString() else ""
    }
}
