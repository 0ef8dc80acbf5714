/*
 * Builds a suspend block that has the view model turn the items into a request, fetches delivery
 * prices through HttpUtil, and logs the reply.
 */
package com.lorrelin.documents.ui.icTqMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item
import kotlinx.coroutines.CoroutineScope

//获取配送价格  成功后或得改动价格的商品
fun onGetPsPrcRequest(
    showLoading: (msg: String) -> Unit,
    model: IcTqCreateViewModel,
    items: List<bi_item>,
    success: () -> Unit,
    error: (msg: String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    showLoading("查询中")
    val bean = model.getReqData(items)
    val result = HttpUtil.getPsPrcAsync(bean)
    MyLog.i("商品取配送价格返回数据：$result")
    if (result != null && result.result == 0) {
        // This runs before success, so the success callback sees the model after it has handled
        // the returned data.
        model.selItems(items, result.data)
        success()
    } else {
        error(result?.resultNote.toString())
    }
}
