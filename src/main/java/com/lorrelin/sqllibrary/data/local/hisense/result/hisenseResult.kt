package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 海信上传返回，code为0成功
 */
data class hisenseResult(var code: Int = -1, var msg: String? = null)
