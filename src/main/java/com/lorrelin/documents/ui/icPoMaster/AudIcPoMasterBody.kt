package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoAudBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 审核更新相应表中数据
 * @param showLoading 加载中
 * @param reqData 请求数据
 * * @param success （查询成功）回调
 * * @param error （查询异常）回调
 * */
suspend fun audIcPoMasterBody(
    showLoading: (String) -> Unit,
    reqData: IcPoAudBean?,
    success: (String) -> Unit,
    error: (String) -> Unit,
) {
    showLoading("审核中")
    val result = reqData?.let { HttpUtil.audIcPoMasterAsync(it) }
    MyLog.i("审核返回数据：$result")
    // A null reqData or null result goes to error with the text "null".
    if (result?.result != 0) {
        error(result?.resultNote.toString())
    } else {
        success(result.data)
    }
}
