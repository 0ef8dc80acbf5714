package com.lorrelin.vpaylib.utils

/** 付款码识别：微信 10-15 开头 18 位，支付宝 25-30 开头 16-24 位，云闪付 62 开头 19 位 */
object VPayPayCodeUtil {
    @JvmStatic
    fun isPayCode(code: String?): Boolean {
        if (code == null || !code.all { it.isDigit() } || code.length < 16) return false
        val head = code.substring(0, 2).toInt()
        return (head in 10..15 && code.length == 18) || (head in 25..30 && code.length <= 24) ||
                (head == 62 && code.length == 19)
    }
}
