package cn.calmebex.yoyolib.libs.bean.request

/** 局域网秤互查请求（/api/mdns/passive/discovery） */
class CheckScaleRequest(
    var port: Int = 0,
    var instance: String = "",
    var groupFlag: Int = 0,
    var groupKey: String = "",
    var groupName: String = "",
    var groupUpdateAt: Long = 0,
    var systemOS: String = ""
)
