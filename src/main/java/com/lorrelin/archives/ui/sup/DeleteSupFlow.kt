/*
 * Deletes a supplier on the server by its sup_id, then removes the same record from the local
 * database on the IO dispatcher, then passes the server's data string to onSuccess.
 */
package com.lorrelin.archives.ui.sup

import com.lorrelin.archives.data.DeleteSup
import com.lorrelin.archives.data.Suplist
import com.lorrelin.archives.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_sup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSupFlow(
    private val loadingDialog: () -> Unit,
    private val data: bi_sup,
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend fun run() {
        // 开启加载动画
        loadingDialog()
        // 配置网络请求参数
        val sup = DeleteSup(listOf(Suplist(data.sup_id)))
        // 发起网络请求
        val result = HttpUtil.deleteSupAsync(sup)
        // On failure the local record is left untouched, so local data stays in step with the
        // server.
        if (result == null || result.result != 0) {
            onError(result?.resultNote.toString())
            return
        }
        // 删除本地数据
        withContext(Dispatchers.IO) {
            // 删除本地数据库中的数据
            DeleteSupObject(data).run()
        }
        // 回调成功
        onSuccess(result.data)
    }
}
