/*
 * Loads a paged list of master records through HttpUtil and publishes it in LiveData for the UI.
 * onFirstQuery resets to page 1, replaces the list and stores the server's total count.
 * onLoadMoreMasters then requests the next page and appends to that same list, so it depends on a
 * first query having filled details. Both report through the caller's callbacks and call finally
 * after success or failure.
 */
package com.lorrelin.documents.ui.icBoMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListEntry
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.http.HttpUtil

class IcBoMasterQueryViewModel: BaseViewModel() {

    /**
     * Set only by onFirstQuery from the server response and read through masterMaxCount, so
     * callers can compare it with the loaded list size.
     */
    private var totalRecordNum:Int=0
    private var page:Int=1
    private val onPageNum:Int=49

    private var mDetails: MutableLiveData<MutableList<GetIcPiMasterListResult>> = MutableLiveData()
    val details: MutableLiveData<MutableList<GetIcPiMasterListResult>>
        get() = mDetails

    val masterMaxCount
        get() = totalRecordNum


    fun onFirstQuery(
        checkNet: Boolean,
        reqData:GetIcPiMasterListEntry,
        showLoading: (msg: String) -> Unit,
        success: () -> Unit,
        error: (msg: String) -> Unit,
        finally: () -> Unit
    ){
        if (checkNet)return
        showLoading("查询")

        launchOnUITryCatch(
            {
                // Resetting here makes a later onLoadMoreMasters start at page 2.
                page = 1

                val result = HttpUtil.getIcBoMastersAsync(reqData,page,onPageNum)

                if (result != null) {
                    // A result of 0 counts as success; any other value passes resultNote to error.
                    if (result.result == 0) {

                        totalRecordNum = result.totalRecordNum
                        mDetails.value = result.data
                        success()

                    } else {
                        error(result.resultNote.toString())
                    }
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
            })
    }

    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData:GetIcPiMasterListEntry,
        showLoading: (msg: String) -> Unit,
        success: () -> Unit,
        error: (msg: String) -> Unit,
        finally: () -> Unit
    ){
        if (checkNet)return
        showLoading("查询")

        launchOnUITryCatch(
            {
                // Advanced before the request, and every failure path decrements it again, so if
                // page 3 fails, page returns to 2 and a retry asks for page 3 again.
                page++

                val result = HttpUtil.getIcBoMastersAsync(reqData,page,onPageNum)

                if (result != null) {
                    if (result.result == 0) {

                        mDetails.value?.addAll(result.data)
                        success()

                    } else {
                        page--
                        error(result.resultNote.toString())
                    }
                } else {
                    page--
                    error(result?.resultNote.toString())
                }

            },
            {
                it.printStackTrace()
                page--
                error(it.message.toString())
            },
            {
                finally()
            })
    }

}
