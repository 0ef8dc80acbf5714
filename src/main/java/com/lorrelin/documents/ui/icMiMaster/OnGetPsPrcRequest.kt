/*
 * Shows a loading message, builds a request from the items and fetches their delivery prices with
 * HttpUtil. On result 0, setBiItemDetails writes the returned data back onto the same items before
 * success is called. Otherwise error receives the result note.
 */
package com.lorrelin.documents.ui.icMiMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item

suspend fun IcMiMasterAddViewModel.onGetPsPrcRequest(
    showLoading: (String) -> Unit,
    its: List<bi_item>,
    success: () -> Unit,
    error: (String) -> Unit
) {
    showLoading("查询中")
    val reqData = getReqData(its)
    val bean = HttpUtil.getPsPrcAsync(reqData)
    MyLog.i("商品取配送价格返回数据：$bean")
    if (bean != null && bean.result == 0) {
        setBiItemDetails(its, bean.data)
        success()
    } else {
        error(bean?.resultNote.toString())
    }
}
