/*
 * Calls loadingDialog, waits for the commodity-details request built from data, then passes the
 * outcome to success or error.
 */
package com.lorrelin.archives.ui.newItem

import com.lorrelin.archives.data.CommodityDetails
import com.lorrelin.archives.data.GetCommodityDetails
import com.lorrelin.archives.http.HttpUtil

private suspend fun loadCommodityDetails(
    loadingDialog: () -> Unit,
    data: GetCommodityDetails,
    success: (data: CommodityDetails) -> Unit,
    error: (msg: String) -> Unit,
) {
    loadingDialog()
    val details = HttpUtil.getCommodityDetailsAsync(data)
    // Success needs a non-null response whose result is 0; otherwise error gets resultNote, or
    // "null" when no response came back.
    if (details != null && details.result == 0) {
        success(details.data)
    } else {
        error(details?.resultNote.toString())
    }
}
