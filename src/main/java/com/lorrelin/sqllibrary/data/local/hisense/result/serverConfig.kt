/*
 * One platform server entry with URL, port, other_jg, and an upload_flag starting at 0.
 */
package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 第三方平台服务器
 */
class serverConfig {
    var server_url: String? = null
    var server_port: String? = null
    var other_jg: String? = null
    var upload_flag: Int = 0
}
