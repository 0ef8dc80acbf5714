/*
 * Sends the warehouse update, and on result 0 fetches the detail for the same branch_no. That
 * detail is written to the local branch table before success gets it. A null response or a nonzero
 * result at either step sends resultNote to error.
 */
package com.lorrelin.archives.ui.warehouse

import com.lorrelin.archives.data.AddWarehouse
import com.lorrelin.archives.data.QueryWarehouse
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun updateWarehouse(
    loadingDialog: () -> Unit,
    data: AddWarehouse,
    success: (bi_branch) -> Unit,
    error: (String) -> Unit
) {
    loadingDialog()
    val updateWarehouseAsync = HttpUtil.updateWarehouseAsync(data)
    if (updateWarehouseAsync != null && updateWarehouseAsync.result == 0) {
        val getWarehouseDetailAsync = HttpUtil.getWarehouseDetailAsync(QueryWarehouse(data.branch_no))
        if (getWarehouseDetailAsync != null && getWarehouseDetailAsync.result == 0) {
            // success runs only when insert returns true, so the caller never receives a detail
            // that failed to save locally.
            if (DaoUtils.getmBiTBranchInfoManager().insert(getWarehouseDetailAsync.data as bi_branch?)) {
                success(getWarehouseDetailAsync.data)
            } else {
                error("数据插入数据库失败，请回到主界面进行数据交换")
            }

        } else {
            error(getWarehouseDetailAsync?.resultNote.toString())
        }
    } else {
        error(updateWarehouseAsync?.resultNote.toString())
    }
}
