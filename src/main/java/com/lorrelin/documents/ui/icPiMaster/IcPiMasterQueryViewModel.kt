/*
 * Loads paged lists of GetIcPiMasterListResult through HttpUtil.getIcPiMastersAsync and publishes
 * them in details for the UI. onFirstQuery must run before onLoadMoreMasters: it resets page to 1,
 * replaces the list and records totalRecordNum, while onLoadMoreMasters requests the following
 * page and appends it to that same list. onBranchQuery replaces the list with a single page of up
 * to 2000 rows and leaves page and totalRecordNum unchanged. All three return without calling any
 * callback when checkNet is true, and report a non-zero result code through error.
 */
package com.lorrelin.documents.ui.icPiMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

class IcPiMasterQueryViewModel : BaseViewModel() {

    private var totalRecordNum: Int = 0
    private var page = 1
    /**
     * Page size for the first and load-more queries; masterMaxCount lets callers compare the
     * loaded row count against the server total.
     */
    private val onPageNum = 49

    val masterMaxCount get() = totalRecordNum

    private val mDetails = MutableLiveData<MutableList<GetIcPiMasterListResult>>()

    val details: MutableLiveData<MutableList<GetIcPiMasterListResult>> get() = mDetails

    /**
     * 初次查询，携带量总
     */
    fun onFirstQuery(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            page = 1
            val result = HttpUtil.getIcPiMastersAsync(reqData, page, onPageNum)
            if (result != null && result.result == 0) {
                totalRecordNum = result.totalRecordNum
                mDetails.value = result.data
                success()
            } else {
                // A null response gives the text "null" here, since the safe call yields null
                // inside the template.
                error("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error("${it.message}")
        }, {
            `finally`()
        })
    }

    /**
     * 加载下一页并追加到已有列表
     */
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // Page advances only after the request succeeds.
            val result = HttpUtil.getIcPiMastersAsync(reqData, page + 1, onPageNum)
            if (result != null && result.result == 0) {
                page += 1
                // Appends in place without setting value, so this line alone does not notify
                // observers of details; if value is null, the rows are skipped while page still
                // advances.
                mDetails.value?.addAll(result.data)
                success()
            } else {
                error("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error("${it.message}")
        }, {
            `finally`()
        })
    }

    /**
     * 单次查询第一页，最多 2000 条
     */
    fun onBranchQuery(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch({
            // Always page 1 with 2000 rows, independent of page and onPageNum.
            val result = HttpUtil.getIcPiMastersAsync(reqData, 1, 2000)
            if (result != null && result.result == 0) {
                mDetails.value = result.data
                success()
            } else {
                error("${result?.resultNote}")
            }
        }, {
            it.printStackTrace()
            error("${it.message}")
        }, {
            `finally`()
        })
    }
}
