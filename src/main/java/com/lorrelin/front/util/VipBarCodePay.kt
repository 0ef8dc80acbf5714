package com.lorrelin.front.util

/**
 * 会员付款码判断
 */
object VipBarCodePay {
    /** 28 或 30 位为会员付款码 */
    fun isVipPayCode(code: String): Boolean = code.length == 28 || code.length == 30
}
