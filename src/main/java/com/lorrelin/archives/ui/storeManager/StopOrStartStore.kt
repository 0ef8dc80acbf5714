/*
 * Stops or starts a store on the server, fetches that store again by branch number, saves it
 * locally and updates the view model. Each step runs only when the previous result code is 0.
 * Otherwise the server's resultNote goes to onError.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.QueryStore
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun stopOrStartStore(
    loadingDialog: () -> Unit,
    isStart: Boolean,
    data: StopStore,
    onSuccess: (bi_branch) -> Unit,
    onError: (String) -> Unit,
    model: StoreViewModel
) {
    loadingDialog()
    // When isStart is false, the stop call is made; when it is true, the start call is made.
    val result = if (!isStart)
        HttpUtil.stopStoreAsync(data)
    else HttpUtil.startStoreAsync(data)
    if (result?.result == 0) {
        val result1 = HttpUtil.findStoreById(QueryStore(data.branch_no))
        if (result1?.result == 0) {
            // If the insert fails, onError is called but control still falls through to the model
            // update below.
            if (DaoUtils.getmBiTBranchInfoManager().insert(result1.data as bi_branch?)) {
                onSuccess(result1.data)
            } else {
                onError("数据插入失败，请回到主界面进行数据交换")
            }
            // These lines run whether or not the insert succeeded, so the warehouse state is
            // updated in both cases.
            val branchNo = result1.data?.branch_no!!
            val branchStatus = result1.data?.branch_status!!
            model.updateWarehouseState(branchNo, branchStatus)
        } else {
            onError(result1?.resultNote.toString())
        }
    } else {
        onError(result?.resultNote.toString())
    }
}
