/*
 * Recognizes customer payment codes by their first two digits and their length, and maps a
 * recognized code to the payment-type string used elsewhere.
 */
package com.lorrelin.vpaylib.utils

/** 付款码识别：微信 10-15 开头 18 位，支付宝 25-30 开头 16-24 位，云闪付 62 开头 19 位 */
object VPayPayCodeUtil {
    @JvmStatic
    fun isPayCode(code: String?): Boolean {
        if (code == null || !code.all { it.isDigit() } || code.length < 16) return false
        // The digit and length checks above guarantee that the first two characters parse.
        val head = code.substring(0, 2).toInt()
        return (head in 10..15 && code.length == 18) || (head in 25..30 && code.length <= 24) ||
                (head == 62 && code.length == 19)
    }

    /** 付款码的支付方式：微信 "1"、支付宝 "2"、云闪付 "6"（同威支付返回的 payType），不是付款码为 null */
    @JvmStatic
    fun getPayType(code: String?): String? {
        if (!isPayCode(code)) return null
        val head = code!!.substring(0, 2).toInt()
        // Example: 18 digits starting 13 give "1", 19 starting 62 give "6", 20 starting 28 give
        // "2".
        return if (head in 10..15) "1" else if (head == 62) "6" else "2"
    }
}
