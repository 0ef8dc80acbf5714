/*
 * Runs the loading callback, requests VIP types for data, then passes the list to success or the
 * result note to error.
 */
package com.lorrelin.documents.ui.proPackage

import com.lorrelin.documents.data.proPack.GetVipType
import com.lorrelin.documents.data.proPack.VipType
import com.lorrelin.documents.http.HttpUtil

/**
 * 获取VIP类型
 */
suspend fun getVipTypeRequest(
    loadingDialog: () -> Unit,
    data: String,
    success: (List<VipType>) -> Unit,
    error: (String) -> Unit
) {
    loadingDialog()
    val result = HttpUtil.vipTypeAsync(GetVipType(data))
    // A null response or any nonzero result code goes to error.
    if (result?.result == 0) {
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
