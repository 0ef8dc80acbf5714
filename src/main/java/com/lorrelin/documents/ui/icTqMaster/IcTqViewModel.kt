/*
 * Holds a paged list of IcTqResult records from HttpUtil.getTqMastersAsync and exposes it as
 * LiveData. onFirstQuery resets paging to page 1, stores the total record count and replaces the
 * list; onLoadMoreMasters then fetches the following page and appends it to that list. Both report
 * through the caller's lambdas: showLoading first, then success or error, then finally.
 */
package com.lorrelin.documents.ui.icTqMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.data.ictq.IcTqBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.http.HttpUtil

class IcTqViewModel : BaseViewModel() {

    //分页大小
    private val onPageNum = 49

    /**
     * Last page loaded successfully; onFirstQuery sets it back to 1.
     */
    private var page = 1

    private var totalRecordNum: Int = 0

    private val mMasters: MutableLiveData<MutableList<IcTqResult>> = MutableLiveData()

    val masters: MutableLiveData<MutableList<IcTqResult>>
        get() = mMasters

    fun setMasters(datas: MutableList<IcTqResult>) {
        mMasters.value = datas
    }

    /**
     * Only onFirstQuery sets this; loading more pages leaves it unchanged.
     */
    fun getMasterMaxCount() = totalRecordNum


    /**
     * 首次查询
     */
    fun onFirstQuery(
        checkNet: Boolean,
        reqData: IcTqBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit
    ) {
        // When checkNet is true, none of the callbacks run, not even finally.
        if (checkNet) return

        showLoading("查询")

        launchOnUITryCatch({
            page = 1
            val iTqResult = HttpUtil.getTqMastersAsync(reqData, page, onPageNum)
            // A null response or any result other than 0 goes to error; for a null response the
            // message is the text "null".
            if (iTqResult?.result == 0) {
                totalRecordNum = iTqResult.totalRecordNum
                mMasters.value = iTqResult.data
                success()
            } else error(iTqResult?.resultNote.toString())

        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

    /**
     * 加载更多
     */
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: IcTqBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        finally: () -> Unit) {
        if (checkNet) return

        showLoading("查询")

        launchOnUITryCatch({
            // The next page is requested, and the page number moves on only when it succeeds,
            // e.g. page 1 then 2, each with 49 records.
            val iTqResult = HttpUtil.getTqMastersAsync(reqData, page + 1, onPageNum)
            if (iTqResult?.result == 0) {
                page += 1
                // Records are added to the list already held, and the LiveData value is not set
                // again.
                mMasters.value?.apply {
                    addAll(iTqResult.data)
                }
                success()
            } else error(iTqResult?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            finally()
        })
    }

}
