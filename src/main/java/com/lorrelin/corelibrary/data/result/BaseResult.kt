package com.lorrelin.corelibrary.data.result

/** 服务器返回：result 0 为成功，resultNote 为说明，totalRecordNum 为分页查询的总条数 */
class BaseResult<T> {
    var result: Int = -1
    var resultNote: String = ""
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
    var totalRecordNum: Int = 0

    override fun toString() = "BaseResult(result=$result, resultNote=$resultNote, data=$data, totalRecordNum=$totalRecordNum)"
}
