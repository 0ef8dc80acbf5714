/*
 * Holds an error message and code; msg is an alias of message, and error(e) uses code -1 with an
 * empty message when the throwable has none.
 */
package com.vallaria.yoyonet.bean.info

/** 请求失败信息 */
class ErrorInfo(error: String = "", errorCode: Int = -1) {
    val message: String = error
    val code: Int = errorCode
    val msg get() = message

    companion object {
        @JvmStatic
        fun error(e: Throwable) = ErrorInfo(e.message.orEmpty(), -1)
    }
}
