/*
 * Fetches the settlement master list over HTTP and passes it to either success or error.
 */
package com.lorrelin.documents.ui.supSettle

import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.http.HttpUtil

internal suspend fun loadFirstQuery(
    reqData: SupSettleBean,
    success: (List<SupSettleResult>) -> Unit,
    error: (String) -> Unit
) {
    val reqResult = HttpUtil.onGetSupSettleMasterAsync(reqData)

    // Only result 0 counts as success; a null response reaches error as the text "null".
    if (reqResult != null && reqResult.result == 0) {
        // 成功 返回数据
        success(reqResult.data)
        return
    }
    // 返回失败 弹出失败信息
    error(reqResult?.resultNote.toString())
}
