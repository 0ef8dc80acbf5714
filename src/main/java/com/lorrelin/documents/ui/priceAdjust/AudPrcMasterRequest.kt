/*
 * Shows a loading message and sends the audit request. A zero result code starts a price-table
 * download before success is reported; any other outcome calls error with the result note.
 */
package com.lorrelin.documents.ui.priceAdjust

import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.data.priceAdjust.PrcAdjCreateAudBean
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.data.UpdateTableType
import com.lorrelin.sqllibrary.down.DownloadManager
import com.lorrelin.sqllibrary.down.IDownloadResult

suspend fun audPrcMasterRequest(showLoading: (String) -> Unit,
                                reqData: PrcAdjCreateAudBean?,
                                error: (String) -> Unit,
                                success: (String) -> Unit) {
    showLoading("审核中")
    // A null reqData skips the request and takes the error branch.
    val result = reqData?.let { HttpUtil.audPrcMasterAsync(it) }
    MyLog.i("审核返回数据：$result")
    if (result == null || result.result != 0) {
        error(result?.resultNote.toString())
    } else {
        // success waits for the download callback rather than firing right away.
        DownloadManager.getInstance().toDownload(object : IDownloadResult {
            override fun Success(msg: String) {
                success(result.data)
            }

            // A failed download still reports the audit as successful, after a toast.
            override fun Failure(err: String) {
                MyToast.showInfo("同步失败，可以数据交换或重新登录")
                success(result.data)
            }

            override fun Max(max: Int) {

            }

            override fun Prosss(num: Int) {

            }

        }, UpdateTableType.ALL_PRC)
    }
}
