/*
 * Generic wrapper for a server reply, filled by the Gson converter. Success depends only on result
 * being 0, so the default of -1 counts as failure until a real value arrives. isSuccess,
 * error_code and the message getters all read result and resultNote.
 */
package com.lorrelin.corelibrary.data.result

/** 服务器返回：result 0 为成功，resultNote 为说明，totalRecordNum 为分页查询的总条数 */
class BaseResult<T> {
    var result: Int = -1
    var resultNote: String = ""
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
    var totalRecordNum: Int = 0
    // 分页查询的总页数（图库）
    var pages: Int = 0

    // 调拨单页面的写法：成功与否、出错信息
    val isSuccess: Boolean get() = result == 0
    val error_code: Int get() = result
    val error_message: String get() = resultNote
    fun getMessage() = resultNote
    fun getErrorMessage() = resultNote

    override fun toString() = "BaseResult(result=$result, resultNote=$resultNote, data=$data, totalRecordNum=$totalRecordNum)"
}
