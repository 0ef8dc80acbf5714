/*
 * Results a scale driver reports for init, PLU sends, hot-key sends and errors.
 */
package com.lorrelin.barcodescale.contact

/** 条码秤状态回调 */
interface StateListener {
    fun onInit(isSuccess: Boolean, msg: String?)
    fun onSendPlu(isSuccess: Boolean, plu: String?)
    fun onSendHotKey(isSuccess: Boolean, hotKey: String?)
    fun onError(msg: String?)
}
