/*
 * Adds a supplier on the server, fetches its details by the returned sup_id, saves them to the
 * local database on the IO dispatcher, and passes on the first formatted record. The steps run
 * strictly in this order. A failed step calls onError and returns, so onSuccess fires only after
 * the save succeeds.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.archives.data.AddSup
import com.lorrelin.archives.data.AddSupResult
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddSupFlow(
    private val loadingDialog: () -> Unit,
    private val data: AddSup,
    private val onError: (String) -> Unit,
    private val model: SupManagerViewModel,
    private val onSuccess: (bi_sup) -> Unit
) {
    suspend fun run() {
        // 开启加载动画
        loadingDialog()
        // 发起添加客户请求
        val addResult = HttpUtil.addSupAsync(data)
        // A null response and a nonzero result code both count as failure; a null response sends
        // the text "null" to onError.
        if (addResult == null || addResult.result != 0) {
            onError(addResult?.resultNote.toString())
            return
        }
        // 根据请求结果，发起查询结果
        val detailRequest = AddSupResult(addResult.data.sup_id)
        val result = HttpUtil.supDetailsAsync(detailRequest)
        if (result == null || result.result != 0) {
            onError(result?.resultNote.toString())
            return
        }
        // 插入到数据库
        val save = withContext(Dispatchers.IO) {
            // 保存请求结果到本地数据库
            DaoUtils.getmBiSupManager().saveSupResult(result)
        }
        // A failed insert stops here, before formatting, so the caller never receives a record
        // that the local database does not hold.
        if (!save) {
            onError("数据插入失败，请回到主界面进行数据交换")
            return
        }
        // 数据格式化
        val list = model.dataAssignment(result.data)
        // 回调成功
        onSuccess(list!![0])
    }
}
