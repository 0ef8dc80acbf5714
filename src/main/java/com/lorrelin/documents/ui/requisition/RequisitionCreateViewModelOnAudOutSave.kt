/*
 * Submits an outbound audit for a sheet and, when its result code is 0, queries the sheet list
 * again by sheetNo so the caller can refresh with the first returned row. showLoading is called
 * before any network work, and each failure path reports the response's resultNote through error.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.documents.data.requisition.IcIoAudBean
import com.lorrelin.documents.data.requisition.IcIoQueryBean
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.http.HttpUtil

suspend fun RequisitionCreateViewModel.onAudOutSave(
    showLoading: (message: String) -> Unit,
                           reqData: IcIoAudBean,
    sheetNo:String
    , querySuccess: (value: IcIoQueryResult) -> Unit,
                           error: (errorMessage: String) -> Unit, success: (data: String) -> Unit
){
    showLoading("审核中")

    val result = HttpUtil.audIcIoOutAsync(reqData)
    MyLog.i("返回结果：$result")
    if (result != null && 0 == result.result) {

        //审核完刷新数据
        val queryResult = HttpUtil.getIcIoMasterListAsync(
            IcIoQueryBean(
                sheetNo
            ), 1, 2000
        )
        if (queryResult != null && 0 == queryResult.result) {
            // With an empty list, querySuccess is skipped, as in the inbound variant.
            if (!CheckUtil.isEmpty(queryResult.data)) querySuccess(queryResult.data[0])
        } else {
            error(queryResult?.resultNote.toString())
        }
        // success receives the audit's data even when the refresh query failed and error already
        // ran.
        success(result.data)
    } else {
        // A null audit response makes this message the text "null".
        error(result?.resultNote.toString())
    }
}
