/*
 * Carries a ReplyCode, an optional payload and a message, where a null message becomes an empty
 * string.
 */
package com.vallaria.yoyodata.bean.response

/** SDK 接口的统一返回：code（ReplyCode）、提示、数据 */
class Reply<T> @JvmOverloads constructor(val code: Int, msg: String?, val data: T? = null) {
    val message: String = msg ?: ""

    override fun toString(): String = "Reply(code=$code, message=$message, data=$data)"
}
