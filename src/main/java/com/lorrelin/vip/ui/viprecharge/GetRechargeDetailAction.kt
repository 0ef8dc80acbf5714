/*
 * Shows loading, requests recharge detail for the given query over HTTP, then sends the detail to
 * success or the result note to err.
 */
package com.lorrelin.vip.ui.viprecharge

import com.lorrelin.vip.data.GetRechargeDetail
import com.lorrelin.vip.data.RechargeDetail
import com.lorrelin.vip.http.HttpUtil

internal suspend fun getRechargeDetailAction(
    loadingDialog: () -> Unit,
    data: GetRechargeDetail,
    success: (RechargeDetail) -> Unit,
    err: (String) -> Unit
) {
    loadingDialog()

    val result = HttpUtil.getRechargeDetail(data)
    // Any non-zero code or null response goes to err.
    if (result?.result == 0) {
        success(result.data)
    } else {
        err(result?.resultNote.toString())
    }
}
