/*
 * Saves a sheet over the network and, when the save succeeds, loads that sheet's head and body
 * data into the view model by its returned sheet_id. showLoading is called before any request, and
 * a result code of 0 counts as success on both calls.
 */
package com.lorrelin.documents.ui.requisition

import com.lorrelin.documents.data.requisition.IcIoDetailQueryBean
import com.lorrelin.documents.data.requisition.IcIoSaveBean
import com.lorrelin.documents.data.requisition.IcIoSaveResult
import com.lorrelin.documents.http.HttpUtil

/**
 * 描述：网络回调处理
 */
suspend fun RequisitionCreateViewModel.onAddSave(
    showLoading: (message: String) -> Unit,
    reqData: IcIoSaveBean
    , success: (value: IcIoSaveResult) -> Unit,
    error: (errorMessage: String) -> Unit
) {
    showLoading("保存中")
    val result = HttpUtil.saveIcIoAsync(reqData)
    if (result != null && 0 == result.result) {
        val icIoDetailQueryBean = IcIoDetailQueryBean().apply {
            sheet_id = result.data.sheet_id
        }
        //请求id成功时获取头身数据
        val queryResult = HttpUtil.getIcIoMaster(icIoDetailQueryBean)
        if (queryResult != null && 0 == queryResult.result) {
            // The sort helper runs on the queried data before it is stored in
            // icIoDetailQueryResult.
            setItemSheetSort(queryResult.data)
            icIoDetailQueryResult = queryResult.data
        } else {
            error(queryResult?.resultNote.toString())
        }
        // success still fires after a failed detail query, so error and success can both run for
        // one save.
        success(result.data)
    } else {
        error(result?.resultNote.toString())
    }
}
