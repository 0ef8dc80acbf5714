/*
 * Backs a screen that pages through time-limited master orders and runs stop, delete and audit
 * actions on them, reporting back through caller-supplied callbacks. Each method returns at once
 * when checkNet is true. Otherwise it calls showLoading, then runs the request through
 * launchOnUITryCatch, whose third block calls finally. A first load must come before load-more,
 * because it sets the page counter, the total count and the list that later pages are appended to.
 * A result counts as success only when it is non-null and its result field is 0.
 */
package com.lorrelin.documents.ui.proTimeLimit

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.proPack.ProPackDelBean
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.data.proTimeLimit.ProTimeLimitResult
import com.lorrelin.documents.http.HttpUtil

class ProTimeLimitViewModel : BaseViewModel() {

    /**
     * Server-reported total from the latest successful first load; it keeps its old value when a
     * first load fails.
     */
    private var totalRecordNum: Int = 0
    /**
     * One-based index of the last page held in details; load-more reads it and advances it.
     */
    private var page: Int = 1

    /**
     * Passed as the page-size argument on every master query, both the first page and later pages.
     */
    private val onPageNum: Int = 49

    private var mDetails: MutableLiveData<MutableList<ProTimeLimitResult>> = MutableLiveData()
    val details: MutableLiveData<MutableList<ProTimeLimitResult>>
        get() = mDetails

    /**
     * 获取最大可查询数量
     */
    val detailMaxCount: Int
        get() = totalRecordNum

    /**
     * 第一次查询限时主单
     */
    fun onFirstLoadeMasters(
        checkNet: Boolean,
        reqData: ProPackQueryBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // Reset before the request is sent, so even a failed first load leaves the counter at
            // 1.
            page = 1
            val result = HttpUtil.onGetTimeLimitMasterAsync(reqData, page, onPageNum)
            if (result != null && result.result == 0) {
                totalRecordNum = result.totalRecordNum
                // Assigning value replaces the whole list, which gives observers of details one
                // new dispatch.
                mDetails.value = result.data
                success()
            } else {
                // With a null result, toString on the null note yields the text "null", so error
                // always receives a String.
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 查询更多限时主单
     */
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: ProPackQueryBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // Requests the next page; the page counter advances only once the call succeeds.
            val result = HttpUtil.onGetTimeLimitMasterAsync(reqData, page + 1, onPageNum)
            if (result != null && result.result == 0) {
                // Example: after a first load page is 1, the request asks for page 2, and only on
                // success does page become 2.
                page += 1
                // This appends in place without assigning value, so LiveData sends no new dispatch
                // and success() is the only signal. If no first load has filled the list, nothing
                // is appended, yet page still advances.
                mDetails.value?.addAll(result.data)
                success()
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 停止限时主单
     */
    fun onStopTimeLimitMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("停止")
        launchOnUITryCatch({
            val result = HttpUtil.onStopProTimeLimitMasterAsync(reqData)
            if (result != null && result.result == 0) {
               // Unlike the master queries, this leaves details untouched; the server's data
               // string goes straight to success.
               success(result.data)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 删除限时主单
     */
    fun onDelProTimeLimitMasters(
        checkNet: Boolean,
        reqData: ProPackDelBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("删除")
        launchOnUITryCatch({
            val result = HttpUtil.onDelProTimeLimitMasterAsync(reqData)
            if (result != null && result.result == 0) {
                success(result.data)
            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 审核限时主单
     */
    fun onAuditProTimeLimitMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (String) -> Unit,
        showLoading: (String) -> Unit,
        finally: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("审核")
        launchOnUITryCatch({
            val result = HttpUtil.onAuditProTImeLimitMasterAsync(reqData)
            if (result != null && result.result == 0) {
                // data is turned into text with toString before it reaches the String callback.
                success(result.data.toString())

            } else {
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }
}
