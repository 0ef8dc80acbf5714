/*
 * Gson-serialised message whose fields are nullable. keepAlineBody builds a fresh instance on each
 * read, with only msgType set.
 */
package com.vallaria.net.websocket

import com.blankj.utilcode.util.GsonUtils

/** 与云端 websocket 往来的消息：uid、类型、数据 */
class WebRequestInfo {
    var uid: String? = null
    var msgType: String? = null
    var data: Any? = null

    /** 心跳（类型 1001） */
    val keepAlineBody: String
        get() = GsonUtils.toJson(WebRequestInfo().also { it.msgType = "1001" })
}
