/*
 * Loads a paged list of query results from HttpUtil and exposes it as observable LiveData. A first
 * query resets to page 1 and replaces the list, and later load-more calls fetch the next page and
 * append to that same list. Both report through the caller's loading, success, error and finally
 * callbacks.
 */
package com.lorrelin.documents.ui.requisition

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.requisition.IcIoQueryBean
import com.lorrelin.documents.data.requisition.IcIoQueryResult
import com.lorrelin.documents.http.HttpUtil

class RequisitionViewModel : BaseViewModel() {
    /**
     * Set only by a successful first query and exposed as masterMaxCount.
     */
    private var totalRecordNum = 0
    /**
     * Holds the last page loaded successfully, so load-more asks for page + 1.
     */
    private var page = 1
    private val onPageNum = 49
    private var mDetails = MutableLiveData<MutableList<IcIoQueryResult>>()
    val details: MutableLiveData<MutableList<IcIoQueryResult>>
        get() = mDetails

    val masterMaxCount: Int
        get() = totalRecordNum


    fun onFirstQuery(checkNet:Boolean,reqData:IcIoQueryBean, showLoading: (String) -> Unit, success: () -> Unit, error: (String) -> Unit, finally: () -> Unit) {
        // When checkNet is true, this returns before any callback runs, including finally.
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Reset before the request, so even a failed first query leaves page at 1.
                page = 1
                val result =
                    HttpUtil.getIcIoMasterListAsync(reqData = reqData, page = page , rows = onPageNum)
                if (result != null && result.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    // Replaces the whole list, and load-more then appends to this instance.
                    mDetails.value = result.data
                    success()
                } else {
                    // A null result yields the text "null" here.
                    val str = result?.resultNote.toString()
                    error(str)
                }
            }
            , { e ->
                e.printStackTrace()
                val str = e.message.toString()
                error(str)
            }
            , {
                finally()
            }
        )
    }

    fun onLoadMoreMasters(checkNet:Boolean,reqData:IcIoQueryBean
                          , showLoading: (String) -> Unit
                          , success: () -> Unit
                          ,error: (String) -> Unit
                          , finally: () -> Unit) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // The counter advances only after the request succeeds.
                val nextPage = page + 1
                val result =
                    HttpUtil.getIcIoMasterListAsync(reqData = reqData, page = nextPage , rows = onPageNum)
                if (result != null && result.result == 0) {
                    // If no list has been set yet, the safe call skips the append but page still
                    // advances. Example: page 1 becomes 2, and the next call requests page 3.
                    mDetails.value?.addAll(result.data)
                    page = nextPage
                    success()
                } else {
                    error(result?.resultNote.toString())
                }
            }
            , { e ->
                e.printStackTrace()
                error(e.message.toString())
            }
            , {
                finally()
            }
        )
    }

}
