/*
 * Loads master records from the server a page at a time and keeps the accumulated rows in
 * LiveData. onFirstQuery fetches page 1 and replaces the list. onLoadMoreMasters fetches the next
 * page and appends it, so it needs an earlier successful first query. Both return at once when
 * checkNet is true; otherwise they call showLoading and pass the request, error and finally blocks
 * to launchOnUITryCatch.
 */
package com.lorrelin.documents.ui.icMiMaster

import androidx.lifecycle.MutableLiveData

import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

class IcMiMasterQueryViewModel : BaseViewModel() {
    /**
     * Set only from the server's reply to a successful first query and read through
     * getMasterMaxCount.
     */
    private var totalRecordNum: Int = 0

    /**
     * Last page loaded; each first query resets it to 1.
     */
    private var page: Int = 1
    private val onPageNum: Int = 49

    /**源数据-详细信息*/
    private var mDetails: MutableLiveData<MutableList<GetIcPiMasterListResult>> = MutableLiveData()
    private var masterDetailList: List<GetIcPiMasterListResult> = ArrayList()

    fun getDetails(): MutableLiveData<MutableList<GetIcPiMasterListResult>> {
        return mDetails
    }

    fun getMasterMaxCount(): Int {
        return totalRecordNum
    }

    fun onFirstQuery(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (msg: String) -> Unit,
        success: () -> Unit,
        error: (msg: String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Reset before the request, so the next load-more asks for page 2 even if this
                // query fails.
                page = 1
                val getDetailsResult = HttpUtil.getIcMiMastersAsync(reqData, page, onPageNum)
                // A reply counts as success only with result 0; a null reply sends the text "null"
                // to error.
                if (getDetailsResult != null && getDetailsResult.result == 0) {
                    totalRecordNum = getDetailsResult.totalRecordNum
                    mDetails.value = getDetailsResult.data
                    success()
                } else {
                    error(getDetailsResult?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }

    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (msg: String) -> Unit,
        success: () -> Unit,
        error: (msg: String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Requests the next page and advances only on success, giving pages 2, 3, and so
                // on, of 49 rows each.
                val getDetailsResult = HttpUtil.getIcMiMastersAsync(reqData, page + 1, onPageNum)
                if (getDetailsResult != null && getDetailsResult.result == 0) {
                    page += 1
                    // Appends in place without assigning value, so observers are not notified
                    // here; if no first query has succeeded, the value is null and these rows are
                    // dropped.
                    mDetails.value?.addAll(getDetailsResult.data)
                    success()
                } else {
                    error(getDetailsResult?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                finally()
            }
        )
    }
}
