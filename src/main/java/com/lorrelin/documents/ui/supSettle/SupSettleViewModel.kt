/*
 * Loads supplier settlement master records in pages for the UI. onFirstQuery resets to page 1,
 * then replaces the masters list and the total record count. onLoadMoreMasters requests the page
 * after the current one and appends it to that same list. Both share the page counter, so
 * load-more builds on whatever page the last call left. Both report through the caller's loading,
 * success, error and finally callbacks.
 */
package com.lorrelin.documents.ui.supSettle

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.supSettle.SupSettleBean
import com.lorrelin.documents.data.supSettle.SupSettleResult
import com.lorrelin.documents.http.HttpUtil

class SupSettleViewModel : BaseViewModel() {
    private var totalRecordNum = 0
    private var page = 1
    /**
     * Fixed page size, sent with both the first and the load-more requests.
     */
    private val onPageNum = 49

    private var mMasters: MutableLiveData<MutableList<SupSettleResult>> = MutableLiveData()
    val masters: MutableLiveData<MutableList<SupSettleResult>>
        get() = mMasters

    fun setMasters(datas: MutableList<SupSettleResult>) {
        mMasters.value = datas
    }

    /**
     * Holds the total from the last successful first query; load-more never updates it.
     */
    val masterMaxCount: Int
        get() = totalRecordNum

    fun onFirstQuery(
        checkNet: Boolean,
        reqData: SupSettleBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // A true checkNet skips the request entirely, so no callback runs, not even finally.
        if (checkNet) return
        showLoading.invoke("查询")
        launchOnUITryCatch({
            //先查
            page = 1
            val result = HttpUtil.onGetSupSettleMasterAsync(reqData, page, onPageNum)
            if (result != null) {
                // A result code of 0 marks success; any other code goes to error with the
                // response's note.
                if (result.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    mMasters.value = result.data
                    success.invoke()
                } else {
                    error.invoke(result.resultNote.toString())
                }
            } else {
                error.invoke(result?.resultNote.toString())
            }

        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: SupSettleBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading.invoke("查询")
        launchOnUITryCatch({
            // The page advances only once the request for the next page succeeds.
            val result = HttpUtil.onGetSupSettleMasterAsync(reqData, page + 1, onPageNum)
            if (result != null) {
                if (result.result == 0) {
                    page += 1
                    // Adds to the existing list in place, so earlier pages are kept.
                    mMasters.value?.addAll(result.data)
                    success.invoke()
                } else {
                    error.invoke(result.resultNote.toString())
                }
            } else {
                error.invoke(result?.resultNote.toString())
            }

        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }
}
