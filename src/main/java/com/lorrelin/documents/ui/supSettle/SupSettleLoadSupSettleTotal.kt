/*
 * Requests settlement totals over HTTP, converts them with changeNeedPayData, and stores them in
 * the view model before signalling success.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.supSettle.GetSupSettleBean
import com.lorrelin.documents.http.HttpUtil

internal suspend fun loadSupSettleTotal(
    showLoading: (String) -> Unit,
    reqData: GetSupSettleBean?,
    model: SupSettleCreViewModel,
    success: () -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    // With no reqData, no request is made, so the null result goes to error.
    val reqResult = reqData?.let { HttpUtil.addGetSupSettleTotalAsync(it) }

    MyLog.i("返回结果：$reqResult")

    if (reqResult != null && reqResult.result == 0) {
        // 成功 返回数据
        val autoDetails = reqResult.data

        // Details are set before success runs, so the callback sees the updated model.
        model.setDetails(model.changeNeedPayData(autoDetails))

        success()
        return
    }
    // 返回失败 弹出失败信息
    error(reqResult?.resultNote.toString())
}
