/*
 * Loads pages of IcMo master records for a query screen and keeps them in one observable list.
 * onFirstQuery starts at page 1, replaces the list and records the server's total count.
 * onLoadMoreMasters then asks for the next page and appends it. Both share the page counter, so
 * onFirstQuery must run before any load-more call. Each outcome is reported through the caller's
 * callbacks, and finally runs after either path.
 */
package com.lorrelin.documents.ui.icMoMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.request.BaseRequest
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

class IcMoMasterQueryViewModel : BaseViewModel() {

    /**
     * Total records reported by the server; only onFirstQuery sets it, so it stays 0 until a first
     * query succeeds.
     */
    private var totalRecordNum = 0
    /**
     * Last page that loaded successfully; the next load-more requests page + 1.
     */
    private var page: Int = 1
    private val onPageNum: Int = 49

    /**
     * Holds every row loaded so far; a first query replaces the list, and later pages are added to
     * that same list.
     */
    private var mDetails: MutableLiveData<MutableList<GetIcPiMasterListResult>> = MutableLiveData()

    fun getDetails(): MutableLiveData<MutableList<GetIcPiMasterListResult>> {
        return mDetails
    }

    /**
     * 通过BaseRequest获取按查询条件获取IcMoMaster
     * 第一次的查询
     */
    fun onFirstQuery(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        // The request is sent, and the callbacks run, only when checkNet is false; otherwise the
        // call does nothing.
        if (!checkNet) {
            showLoading(
                "查询"
            )
            launchOnUITryCatch(
                {
                    // Resets paging so that a new query always starts from the first page,
                    // whatever load-more calls came before.
                    page = 1
                    val request = BaseRequest(
                        "GetIcMoMasterList", reqData, page,
                        onPageNum
                    )
                    val result = HttpUtil.getIcMoMasterListAsync(request)

                    // Any result other than 0, or a null response, goes to error; if the response
                    // is null, the message passed is the text "null".
                    if (result != null && result.result == 0) {
                        totalRecordNum = result.totalRecordNum
                        mDetails.value = result.data
                        success()
                    } else {
                        // A non-zero result code passes the server's resultNote to error, and the
                        // list and count stay unchanged.
                        error(result?.resultNote.toString())
                    }
                },
                {
                    it.printStackTrace()
                    error(it.message.toString())
                },
                {
                    finally.invoke()
                }
            )
        }
    }


    /**
     * 通过BaseRequest获取按查询条件获取IcMoMaster
     * 加载更多
     */
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: GetIcPiMasterListEntry,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (!checkNet) {
            showLoading(
                "查询"
            )
            launchOnUITryCatch(
                {
                    // The page is requested as page + 1 without changing page, so a failure
                    // retries the same page next time; for example, page=1 asks for 2, and it asks
                    // for 2 again if that fails.
                    val nextPage = page + 1
                    val request = BaseRequest(
                        "GetIcMoMasterList", reqData, nextPage,
                        onPageNum
                    )
                    val result = HttpUtil.getIcMoMasterListAsync(request)

                    if (result != null && result.result == 0) {
                        mDetails.value?.addAll(result.data)
                        // The counter advances only after the rows have been appended.
                        page = nextPage
                        success()
                    } else {
                        error(result?.resultNote.toString())
                    }
                },
                {
                    it.printStackTrace()
                    error(it.message.toString())
                },
                {
                    finally.invoke()
                }
            )
        }
    }


    /**
     * Gives callers the total from the last successful first query, for example to check whether
     * more pages remain.
     */
    fun getMasterMaxCount(): Int {
        return totalRecordNum
    }
}
