/*
 * Loads a paged master list through HttpUtil into LiveData and sends stop, delete and audit
 * requests for it. Every action runs in the same order: it returns early on the checkNet flag,
 * calls showLoading with a label, then passes three lambdas to launchOnUITryCatch. Those lambdas
 * are the request, an exception handler and a final step. A first load resets paging and replaces
 * the list; load more appends the next page and reuses the same query bean.
 */
package com.lorrelin.documents.ui.proPackage

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.proPack.ProPackDelBean
import com.lorrelin.documents.data.proPack.ProPackQueryBean
import com.lorrelin.documents.data.proPack.ProPackQueryResult
import com.lorrelin.documents.data.proPack.ProPackStopBean
import com.lorrelin.documents.http.HttpUtil

class ProPackageViewModel : BaseViewModel() {

    /**
     * Total count from the server, set only by the first-page load; getDetailMaxCount returns 0
     * before any successful first load.
     */
    private var totalRecordNum = 0
    /**
     * Last page loaded successfully; each first load resets it to 1.
     */
    private var page = 1
    /**
     * Page size sent with every list request.
     */
    private val onPageNum = 49

    /**
     * Replaced on first load and extended in place by load more.
     */
    val details = MutableLiveData<MutableList<ProPackQueryResult>>()

    fun getDetailMaxCount(): Int {
        return totalRecordNum
    }

    fun onFirstLoadeMasters(
        checkNet : Boolean,
        reqData: ProPackQueryBean,
        success: () -> Unit,
        showLoading: (r: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        // When checkNet is true, the method returns before showLoading, so no callback runs, not
        // even `finally`.
        if(checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            page = 1
            val result = HttpUtil.getProPackageMasterAsync(reqData,page,onPageNum)
            // Success means a non-null result with code 0; otherwise error gets resultNote, which
            // becomes the text "null" when the result itself is null.
            if(result!=null&&result.result == 0){
                totalRecordNum = result.totalRecordNum
                details.value = result.data
                success()
            }else{
                error(result?.resultNote.toString())
            }
        }, {
            // Exceptions from the request go to error with their message, or "null" if there is
            // none.
            it.printStackTrace()
            error(it.message.toString())
        }, {
            // `finally` runs as the last lambda, so callers can end their loading state after
            // either outcome.
            `finally`.invoke()
        })
    }

    fun onLoadMoreMasters(
        checkNet : Boolean,
        reqData: ProPackQueryBean,
        success: () -> Unit,
        showLoading: (r: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if(checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // The next page is requested with the same page size, and the page number is advanced
            // only once it has loaded, so the second call fetches page 2.
            val nextPage = page + 1
            val result = HttpUtil.getProPackageMasterAsync(reqData,nextPage,onPageNum)
            if(result!=null&&result.result == 0){
                // Appends to the list object already held by details; if no first page is stored,
                // value is null and nothing is added.
                details.value?.addAll(result.data)
                // Page advances only here, so a failed attempt leaves it unchanged and a retry
                // asks for the same page: at page 1, a failed request for 2 is retried as 2.
                page = nextPage
                success()
            }else{
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    fun onStopProPackageMasters(
        checkNet : Boolean,
        reqData: ProPackStopBean,
        success: (msg: String) -> Unit,
        showLoading: (r: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if(checkNet) return
        showLoading("停止")
        launchOnUITryCatch({
            val result = HttpUtil.getStopProPackageMasterAsync(reqData)
            if(result!=null && result.result==0){
                // Stop and delete hand the server's data straight to success.
                success(result.data)
            }else{
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    fun onDelProPackageMasters(
        checkNet : Boolean,
        reqData: ProPackDelBean,
        success: (msg: String) -> Unit,
        showLoading: (r: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if(checkNet) return
        showLoading("删除")
        launchOnUITryCatch({
            val result = HttpUtil.getDelProPackageMasterAsync(reqData)
            if(result!=null&&result.result == 0){
                success(result.data)
            }else{
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    fun onAuditProPackageMasters(
        checkNet: Boolean,
        reqData: ProPackStopBean,
        success: (msg: String) -> Unit,
        showLoading: (r: String) -> Unit,
        `finally`: () -> Unit,
        error: (msg: String) -> Unit
    ) {
        if(checkNet) return
        showLoading("审核")
        launchOnUITryCatch({
            // Audit takes the stop bean type and converts data with toString before passing it to
            // success.
            val result = HttpUtil.getAudSpecPackMaster(reqData)
            if(result!=null&&result.result==0){
                success(result.data.toString())
            }else{
                error(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }
}
