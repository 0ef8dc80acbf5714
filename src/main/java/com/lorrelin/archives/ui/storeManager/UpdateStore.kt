/*
 * Sends a store update to the server, fetches the updated store by branch number and saves it
 * locally. It then passes the store to onSuccess after model.dataAssignment has processed it. A
 * non-zero result code from either server call sends resultNote to onError.
 */
package com.lorrelin.archives.ui.storeManager

import com.lorrelin.archives.data.AddStore
import com.lorrelin.archives.data.QueryStore
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.util.DaoUtils

suspend fun updateStore(
    loadingDialog: () -> Unit,
    data: AddStore,
    model: StoreViewModel,
    onSuccess: (bi_branch) -> Unit,
    onError: (String) -> Unit
) {
    loadingDialog()
    val result = HttpUtil.updateStoreAsync(data)
    if (result?.result == 0) {
        val result2 = HttpUtil.findStoreById(QueryStore(data.branch_no))
        if (result2?.result == 0) {
            if (DaoUtils.getmBiTBranchInfoManager().insert(result2.data as bi_branch?)) {
                // dataAssignment takes a list, so the single store is wrapped in a list and
                // element 0 of the result is passed on.
                onSuccess(model.dataAssignment(listOf(result2.data))[0])
            } else {
                onError("数据插入失败，请回到主界面进行数据交换")
            }
        } else {
            onError(result2?.resultNote.toString())
        }
    } else {
        onError(result?.resultNote.toString())
    }
}
