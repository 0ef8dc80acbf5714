package com.vallaria.net.http

/** YoYo 云端接口的返回：code、msg、数据 */
class HttpResponse<T>(val code: Int = 0, val msg: String? = null, val httpBody: T? = null)
