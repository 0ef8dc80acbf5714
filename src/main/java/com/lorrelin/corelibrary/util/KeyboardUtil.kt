/*
 * Separates input from physical keyboards, such as scanners, from soft-keyboard keys.
 * isUsbKeyboardDevice needs a non-virtual device id and the keyboard source bits.
 * getSpecialKeyValue maps Enter, numpad Enter and Backspace to fixed names and every other code to
 * null. isSpecialKey is true exactly when such a name exists.
 */
package com.lorrelin.corelibrary.util

import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent

/** USB 键盘（扫码枪）按键处理 */
object KeyboardUtil {

    /** 来自实体键盘（非软键盘）的按键 */
    fun isUsbKeyboardDevice(event: KeyEvent?): Boolean =
        event != null && event.deviceId != KeyCharacterMap.VIRTUAL_KEYBOARD &&
                (event.source and InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD

    fun isSpecialKey(keyCode: Int, event: KeyEvent?): Boolean = getSpecialKeyValue(keyCode, event) != null

    /** 特殊键的键值：回车 enter，小键盘回车 enter_small，退格 delete */
    fun getSpecialKeyValue(keyCode: Int, event: KeyEvent?): String? = when (keyCode) {
        KeyEvent.KEYCODE_ENTER -> "enter"
        KeyEvent.KEYCODE_NUMPAD_ENTER -> "enter_small"
        KeyEvent.KEYCODE_DEL -> "delete"
        else -> null
    }
}
