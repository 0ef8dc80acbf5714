/*
 * Loads a paged list of IoCy master records through HttpUtil and exposes it as LiveData, keeping
 * only rows for the current branch unless Parameters reports the head branch. onFirstQuery resets
 * to page 1, replaces the list and stores the total count. onLoadMoreMasters fetches the following
 * page and appends to that same list, so it depends on an earlier first query. Both run inside
 * launchOnUITryCatch, report through the caller's callbacks and invoke finally after either
 * outcome.
 */
package com.lorrelin.documents.ui.difference

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.documents.data.difference.IoCyQueryBean
import com.lorrelin.documents.data.difference.IoCyQueryResult
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.util.Parameters

class DifferenceViewModel : BaseViewModel() {

    /**
     * 总记录数量
     */
    private var totalRecordNum = 0

    /**
     * 页数
     */
    private var page = 1

    /**
     * 每页记录数量
     */
    private val onPageNum = 49

    /**
     * Set only by the first query, so callers can compare it with the number of rows loaded so
     * far.
     */
    val masterMaxCount get() = totalRecordNum

    /**
     * Holds a mutable list so later pages can be appended in place; it stays null until a first
     * query succeeds.
     */
    private val mDetails = MutableLiveData<MutableList<IoCyQueryResult>?>()

    val details get() = mDetails

    fun onFirstQuery(
        checkNet: Boolean, reqData: IoCyQueryBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) return
        showLoading.invoke("查询")
        launchOnUITryCatch(
            {
                // Resets paging so a new query always starts at page 1; for example, after three
                // load-mores page goes from 4 back to 1.
                page = 1
                val result = HttpUtil.getIoCyMasterListAsync(reqData, page, onPageNum)
                if (result?.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    val list = result.data
                    // A non-head branch keeps a row when either branch_jg or dest_jg equals
                    // Parameters.BranchNo, while the head branch keeps every row.
                    if (!Parameters.isHeadBranch()) {
                        val tempList: MutableList<IoCyQueryResult> = ArrayList()
                        list.forEach {
                            if (it.branch_jg == Parameters.BranchNo ||
                                it.dest_jg == Parameters.BranchNo
                            ) {
                                tempList.add(it)
                            }
                        }
                        mDetails.value = tempList
                    } else {
                        mDetails.value = list
                    }
                    success.invoke()
                } else {
                    // A null response also lands here, and the message becomes the text "null".
                    error.invoke("${result?.resultNote}")
                }
            },
            {
                it.printStackTrace()
                error.invoke("${it.message}")
            },
            { `finally`.invoke() }
        )
    }

    fun onLoadMoreMasters(
        checkNet: Boolean, reqData: IoCyQueryBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit,
        completer: () -> Unit
    ) {
        if (checkNet) return
        showLoading.invoke("查询")
        launchOnUITryCatch(
            {
                // The page advances only once the request for the next page succeeds.
                val nextPage = page + 1
                val result = HttpUtil.getIoCyMasterListAsync(reqData, nextPage, onPageNum)
                if (result?.result == 0) {
                    page = nextPage
                    // An empty page means there is no more data, so completer is called instead of
                    // success, although page has already advanced.
                    if (CheckUtil.isEmpty(result.data)) {
                        completer.invoke()
                    } else {
                        val pageList = if (!Parameters.isHeadBranch()) {
                            result.data.filter {
                                it.branch_jg == Parameters.BranchNo ||
                                        it.dest_jg == Parameters.BranchNo
                            }
                        } else {
                            result.data
                        }
                        // Appends into the held list without setting value, so observers are not
                        // notified and the caller refreshes on success. If no list is held yet,
                        // the page is dropped.
                        mDetails.value?.addAll(pageList)
                        success.invoke()
                    }
                } else {
                    error.invoke("${result?.resultNote}")
                }
            },
            {
                // Request exceptions arrive here, and the message becomes the text "null" when the
                // exception carries none.
                it.printStackTrace()
                error.invoke("${it.message}")
            },
            { `finally`.invoke() }
        )
    }

}
