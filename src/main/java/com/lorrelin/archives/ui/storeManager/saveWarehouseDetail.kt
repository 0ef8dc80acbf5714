/*
 * Fetches a warehouse's details by number over HTTP and, only when the result code is 0, inserts
 * the returned branch into the local table; other outcomes are ignored.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.QueryWarehouse
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * 根据仓库编号查询仓库信息
 */
suspend fun saveWarehouseDetail(
    number: String
) {
    val result = HttpUtil.warehouseDetailAsync(QueryWarehouse(number))
    if (result != null) {
        if (result.result == 0) {
            val bi_branch = result.data
            DaoUtils.getmBiTBranchInfoManager().insert(bi_branch)
        }
    }
}
