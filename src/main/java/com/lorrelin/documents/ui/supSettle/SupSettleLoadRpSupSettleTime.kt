/*
 * Looks up an operation date over HTTP, shows a loading message first, and hands success a date
 * string set to midnight.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeBean
import com.lorrelin.documents.data.supSettle.GetRpSupSettleTimeResult
import com.lorrelin.documents.http.HttpUtil

internal suspend fun loadRpSupSettleTime(
    showLoading: (String) -> Unit,
    reqData: GetRpSupSettleTimeBean?,
    success: (String) -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    // A null reqData skips the request, which leaves reqResult null, so error is called.
    val reqResult: BaseResult<GetRpSupSettleTimeResult>? =
        reqData?.let { HttpUtil.getRpSupSettleTimeAsync(it) }

    MyLog.i("返回结果：$reqResult")

    if (reqResult != null && reqResult.result == 0) {
        // 成功 返回数据
        val oper_date = reqResult.data.oper_date

        // A null, empty or "-28800000" date falls back to today; every branch yields the form
        // "yyyy-MM-dd 00:00:00".
        val close_time: String = if (oper_date.isNullOrEmpty()) {
            // 无日期 使用当天
            TimeUtil.getTime("yyyy-MM-dd") + " 00:00:00"
        } else if (oper_date == "-28800000") {
            // -28800000 同样使用当天
            TimeUtil.getTime("yyyy-MM-dd") + " 00:00:00"
        } else {
            // Any other value is formatted by stamp2Date and gets a midnight time appended.
            TimeUtil.stamp2Date(oper_date, 2) + " 00:00:00"
        }

        success(close_time)
        return
    }
    // 返回失败 弹出失败信息
    error(reqResult?.resultNote.toString())
}
