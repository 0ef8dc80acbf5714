/*
 * Builds a delivery-price request from the items through the view model and sends it. On result 0,
 * the items and returned data go to setBiItemDetails before success runs; otherwise error gets the
 * note.
 */
package com.lorrelin.documents.ui.icMoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.GetPsPrcBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_item

/**
 * 获取商品配送价格
 */
private suspend fun fetchPsPrc(
    showLoading: (msg: String?) -> Unit,
    model: IcMoMasterAddViewModel,
    items: List<bi_item>,
    success: () -> Unit,
    error: (msg: String?) -> Unit
) {
    showLoading("查询中")
    val bean: GetPsPrcBean = model.getReqData(items)
    val result = HttpUtil.getPsPrcAsync(bean)
    MyLog.i("商品取配送价格返回数据：${result}")
    // A null response fails this check.
    if (result?.result == 0) {
        model.setBiItemDetails(items, result.data)
        success()
    } else {
        error(result?.resultNote.toString())
    }
}
