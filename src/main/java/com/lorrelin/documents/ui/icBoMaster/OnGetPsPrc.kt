/*
 * Builds a price request from the items, sends it through HttpUtil, and on success writes the
 * returned data back through setBiItemDetails before calling onSuccess.
 */
package com.lorrelin.documents.ui.icBoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_item

private suspend fun IcBoMasterAddViewModel.onGetPsPrc(
    showLoading: (msg: String) -> Unit,
    items: List<bi_item>,
    mSelOutBranch: bi_branch?,
    onSuccess: () -> Unit,
    onError: (errMsg: String) -> Unit
) {
    showLoading("查询中")
    val bean = getReqData(items)
    val result = HttpUtil.getPsPrcAsync(bean)
    MyLog.i("商品取配送价格返回数据：$result")
    // Only result code 0 applies the data; a null result reaches onError as the text "null".
    if (result?.result == 0) {
        // mSelOutBranch may be null and is passed on unchanged.
        setBiItemDetails(items, result.data, mSelOutBranch)
        onSuccess()
    } else {
        onError(result?.resultNote.toString())
    }
}
