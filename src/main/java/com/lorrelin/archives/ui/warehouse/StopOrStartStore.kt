/*
 * Asks the server to stop the store (isStart false) or start it (isStart true). When that returns
 * result 0, it fetches the warehouse detail for the same branch_no and inserts it into the local
 * branch table. Only after that insert succeeds does it call success. Any other outcome goes to
 * error.
 */
package com.lorrelin.archives.ui.warehouse

import com.lorrelin.archives.data.QueryWarehouse
import com.lorrelin.archives.data.StopStore
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun stopOrStartStore(
    loadingDialog: () -> Unit,
    isStart: Boolean,
    data: StopStore,
    success: (bi_branch) -> Unit,
    error: (String) -> Unit
) {
    loadingDialog()
    val stopOrStartStoreAsync = if (!isStart) {
        HttpUtil.stopStoreAsync(data)
    } else {
        HttpUtil.startStoreAsync(data)
    }
    // A null response fails this check too. Its message then becomes the text "null", because
    // toString on a null resultNote yields that.
    if (stopOrStartStoreAsync != null && stopOrStartStoreAsync.result == 0) {
        val getWarehouseDetailAsync = HttpUtil.getWarehouseDetailAsync(QueryWarehouse(data.branch_no))
        if (getWarehouseDetailAsync != null && getWarehouseDetailAsync.result == 0) {
            if (DaoUtils.getmBiTBranchInfoManager().insert(getWarehouseDetailAsync.data as bi_branch?)) {
                success(getWarehouseDetailAsync.data)
            } else {
                error("数据插入失败，请回到主界面进行数据交换")
            }
        } else {
            error(getWarehouseDetailAsync?.resultNote.toString())
        }
    } else {
        error(stopOrStartStoreAsync?.resultNote.toString())
    }
}
