package com.lorrelin.documents.ui.icPoMaster

/**
 * @describe: 异常处理
 * * @param e 异常数据
 * * @param error （查询异常）回调
 * */
fun audIcPoMasterErrorHandler(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    // A null message reaches the callback as "null".
    error(e.message.toString())
}
