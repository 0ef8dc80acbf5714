/*
 * Keeps a paged list of price-adjustment master records for a screen and fetches it through
 * HttpUtil.onGetPrcAdjMasterAsync inside launchOnUITryCatch. A first query resets to page 1 and
 * replaces the list. Load-more asks for the next page and appends to the list. A branch query
 * replaces the list using HttpUtil's default paging. The page and totalRecordNum fields are shared
 * between the first query and load-more, so load-more only extends a list that an earlier query
 * has already set.
 */
package com.lorrelin.documents.ui.priceAdjust

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.priceAdjust.PrcAdjBean
import com.lorrelin.documents.data.priceAdjust.PrcAdjResult
import com.lorrelin.documents.http.HttpUtil

class PriceAdjustViewModel : BaseViewModel() {
    private var totalRecordNum = 0
    private var page = 1
    /**
     * Page size sent with the first-query and load-more requests; the branch query does not pass
     * it.
     */
    private val onPageNum = 49

    private val mMasters = MutableLiveData<MutableList<PrcAdjResult>>()

    val masters: MutableLiveData<MutableList<PrcAdjResult>>
        get() = mMasters

    fun setMasters(datas: MutableList<PrcAdjResult>) {
        mMasters.value = datas
    }

    /**
     * Total count from the last successful first query; load-more and branch queries leave it
     * unchanged.
     */
    val masterMaxCount: Int
        get() = totalRecordNum

    fun onFirstQuery(
        checkNet: Boolean,
        reqData: PrcAdjBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        // When checkNet is true the method returns before any callback runs, so neither
        // showLoading nor finally is called.
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Resetting here makes a following load-more request page 2.
                page = 1
                val result =
                    HttpUtil.onGetPrcAdjMasterAsync(
                        reqData,
                        page,
                        onPageNum
                    )

                if (result != null && result.result == 0) {
                    totalRecordNum = result.totalRecordNum
                    mMasters.value = result.data
                    success()
                } else {
                    // A null result makes resultNote null, so error receives the text "null".
                    error(result?.resultNote.toString())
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
        reqData: PrcAdjBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // The page advances only once the request for the next page succeeds.
                val nextPage = page + 1
                val result =
                    HttpUtil.onGetPrcAdjMasterAsync(
                        reqData,
                        nextPage,
                        onPageNum
                    )

                if (result != null && result.result == 0) {
                    page = nextPage
                    // addAll changes the list in place without assigning value, so LiveData
                    // observers are not notified here; if no list was set yet, nothing is
                    // appended.
                    mMasters.value?.addAll(result.data)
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
                finally()
            }
        )
    }

    fun onBranchQuery(
        checkNet: Boolean,
        reqData: PrcAdjBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        if (checkNet) return
        showLoading("查询")
        launchOnUITryCatch(
            {
                // Paging arguments are left to HttpUtil's defaults
                val result =
                    HttpUtil.onGetPrcAdjMasterAsync(reqData)

                if (result != null && result.result == 0) {
                    // Page and totalRecordNum stay as the last first query left them, so load-more
                    // continues from that page.
                    mMasters.value = result.data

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
                finally()
            }
        )
    }
}
