/*
 * Three mutable holders with nullable fields. WebResponseInfo nests a WebResponseBody, while
 * WebSocketRequest carries headers and an untyped body.
 */
package com.vallaria.net.websocket

/** 云端要转发到本机网页服务的请求 */
class WebResponseInfo {
    var uri: String? = null
    var method: String? = null
    var body: WebResponseBody? = null
}

/** 请求或应答体 */
class WebResponseBody {
    /**
     * Defaults to 0 when the field is absent.
     */
    var code: Int = 0
    var msg: String? = null
    var data: Any? = null
}

/** 转发结果：uri、头、应答体 */
class WebSocketRequest {
    var uri: String? = null
    var headers: MutableMap<String, String>? = null
    var body: Any? = null
}
