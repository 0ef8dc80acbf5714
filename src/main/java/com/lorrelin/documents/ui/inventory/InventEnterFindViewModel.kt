/*
 * Pages through inventory-entry master records fetched from the server and exposes them to the UI
 * as LiveData. onFirstQuery resets paging and replaces the list. onLoadMoreMasters fetches the
 * following page and appends it to that list, so a first query must succeed before loading more
 * adds anything. Both share the page counter, run inside launchOnUITryCatch and always call the
 * caller's finally callback.
 */
package com.lorrelin.documents.ui.inventory

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.inventory.InventEnterQueryEntry
import com.lorrelin.documents.data.inventory.InventEnterQueryResult
import com.lorrelin.documents.http.HttpUtil

class InventEnterFindViewModel : BaseViewModel() {
    /**
     * Total count from the last successful first query, exposed as masterMaxCount.
     */
    private var totalRecordNum: Int = 0
    private var page: Int = 1
    private val onPageNum = 49

    private var mDetails = MutableLiveData<MutableList<InventEnterQueryResult>>()
    val details: MutableLiveData<MutableList<InventEnterQueryResult>>
        get() = mDetails
    private var masterDetailList: MutableList<InventEnterQueryResult> = mutableListOf()
    val masterMaxCount: Int
        get() = totalRecordNum

    fun onFirstQuery(
        checkNet: Boolean,
        reqData: InventEnterQueryEntry,
        showLoading: ((String) -> Unit),
        success: (() -> Unit),
        error: ((String) -> Unit),
        `finally`: (() -> Unit)
    ) {
        // A true checkNet returns at once, so no callback runs, including finally.
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(tryBlock = {
            page = 1
            val result = HttpUtil.getIcPiMastersAsync(reqData, page, onPageNum)
            if (result != null && result.result == 0) {
                totalRecordNum = result.totalRecordNum
                mDetails.value = result.data
                success()
            } else
                error(result?.resultNote.toString())
        }, catchBlock = {
            it.printStackTrace()
            error(it.message.toString())
        }, finallyBlock = {
            `finally`()
        })
    }

    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: InventEnterQueryEntry,
        showLoading: ((String) -> Unit),
        success: (() -> Unit),
        error: ((String) -> Unit),
        `finally`: (() -> Unit)
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(tryBlock = {
            val nextPage = page + 1
            val result = HttpUtil.getIcPiMastersAsync(reqData, nextPage, onPageNum)
            if (result != null && result.result == 0) {
                // The page advances only after success, so a failed load retries the same page; if
                // loading page 2 fails, page stays 1.
                page = nextPage
                // Appends into the list already held; if no first query has succeeded the value is
                // null and nothing is added.
                mDetails.value?.addAll(result.data)
                success()
            } else
                error(result?.resultNote.toString())
        }, catchBlock = {
            it.printStackTrace()
            error(it.message.toString())
        }, finallyBlock = {
            `finally`()
        })
    }
}
