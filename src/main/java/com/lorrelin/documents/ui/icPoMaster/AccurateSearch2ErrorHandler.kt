/*
 * Passes the throwable's message to error, and a null message becomes "null".
 */
package com.lorrelin.documents.ui.icPoMaster

/**
 * @describe: 错误回调
 * */
fun accurateSearch2ErrorHandler(e: Throwable, error: (String) -> Unit) {
    error(e.message.toString())
}
