/*
 * Sends reqData to addIcPoMasterAsync, then queries the master record again by the returned
 * sheet_id and hands it to setItemSheetSort. Success fires only after both requests return result
 * 0 and setItemSheetSort returns true. Otherwise error receives the server's resultNote or a fixed
 * message.
 */
package com.lorrelin.documents.ui.icPoMaster

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.icPo.IcPoAddBean
import com.lorrelin.documents.data.icPo.IcPoAddResult
import com.lorrelin.documents.data.icPo.IcPoMasterBean
import com.lorrelin.documents.http.HttpUtil

/**
 * 新增成功后更新主表中数据
 * @param showLoading 加载中
 * @param reqData 请求数据
 * @param model viewModel
 * @param success 成功回调
 * @param error 错误回调
 * */
suspend fun addIcPoMasterBody(
    showLoading: (String) -> Unit,
    reqData: IcPoAddBean?,
    model: IcPoMasterCreateViewModel,
    success: (IcPoAddResult) -> Unit,
    error: (String) -> Unit,
) {
    showLoading("新增保存中")
    val result = reqData?.let { HttpUtil.addIcPoMasterAsync(it) }
    MyLog.i("返回结果result：$result")
    // A null reqData leaves result null, which also fails this check, so error receives "null".
    if (result?.result != 0) {
        error(result?.resultNote.toString())
        return
    }
    //新增成功后查询主档数据
    val reqDta2 = IcPoMasterBean()
    reqDta2.sheet_id = result.data.sheet_id
    val queryResult = HttpUtil.getIcPoMaster(reqDta2)
    MyLog.i("返回结果queryResult：$queryResult")
    if (queryResult == null || queryResult.result != 0) {
        error(queryResult?.resultNote.toString())
    } else {
        if (model.setItemSheetSort(queryResult.data)) {
            success(result.data)
        } else {
            error("订单异常,请删除该订单重试")
        }
    }
}
