/*
 * Upload body holding two text fields, sign and content, both null until set.
 */
package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 海信上传报文：签名与内容
 */
class dataServer {
    var sign: String? = null
    var content: String? = null
}
