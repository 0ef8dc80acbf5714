package com.lorrelin.documents.ui.icPoMaster

/**
 * @describe: 异常处理
 * * @param e 异常数据
 * * @param error （查询异常）回调
 * */
fun addIcPoMasterErrorHandler(e: Throwable, error: (String) -> Unit) {
    e.printStackTrace()
    // The stack trace is printed first. A null message becomes "null".
    error(e.message.toString())
}
