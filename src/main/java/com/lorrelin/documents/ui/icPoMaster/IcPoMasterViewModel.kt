/*
 * Holds a paged list of IcPoResult records fetched through HttpUtil and exposes it as LiveData to
 * a screen. The first query and the branch query replace the list and the total count, while
 * load-more fetches the page after the current one and appends it. Each call calls showLoading,
 * then success or error, and passes finally as launchOnUITryCatch's last block.
 */
package com.lorrelin.documents.ui.icPoMaster

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.documents.data.icPo.IcPoBean
import com.lorrelin.documents.data.icPo.IcPoResult
import com.lorrelin.documents.http.HttpUtil

class IcPoMasterViewModel : BaseViewModel() {

    private val mMasters = MutableLiveData<MutableList<IcPoResult>>()

    val masters: MutableLiveData<MutableList<IcPoResult>>
        get() {
            return mMasters
        }

    /**
     * Total reported by the server, not the list size; load-more leaves it unchanged.
     */
    private var totalRecordNum: Int = 0

    val masterMaxCount: Int
        get() {
            return totalRecordNum
        }

    private var page = 1

    /**
     * Page size sent with every paged request.
     */
    private val onPageNum = 49

    //首次查询
    fun onFirstQuery(
        checkNet: Boolean,
        reqData: IcPoBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        // A true checkNet returns before any callback, so neither showLoading nor finally runs.
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // Reset so the next load-more asks for page 2.
            page = 1
            val result: BaseResult<*>? = HttpUtil.getIcPoMasterList(reqData, page, onPageNum)
            if (result != null && result.result == 0) {
                totalRecordNum = result.totalRecordNum
                mMasters.value = result.data as MutableList<IcPoResult>
                success.invoke()
            } else {
                // If result is null this passes the string "null".
                error.invoke(result?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            error.invoke(it.message.toString())
        }, {
            `finally`.invoke()
        })
    }

    //查询更多
    fun onLoadMoreMasters(
        checkNet: Boolean,
        reqData: IcPoBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // Kept local so a failed request leaves page alone: with page 3, a failure keeps 3 and
            // a retry asks for 4 again.
            val nextPage = page + 1
            val result = HttpUtil.getIcPoMasterList(reqData, nextPage, onPageNum)
            if (result != null && result.result == 0) {
                page = nextPage
                // Appends in place without setting value, so LiveData observers are not notified
                // and success is the only signal. If no list exists yet, addAll is skipped but
                // page still advances.
                val value = mMasters.value
                value?.addAll(result.data)
                success.invoke()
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

    //获取相应机构信息
    fun onBranchQuery(
        checkNet: Boolean,
        reqData: IcPoBean,
        showLoading: (String) -> Unit,
        success: () -> Unit,
        error: (String) -> Unit,
        `finally`: () -> Unit
    ) {
        if (checkNet) {
            return
        }
        showLoading("查询")
        launchOnUITryCatch({
            // Unpaged request that replaces the list and total without touching page.
            val result: BaseResult<*>? = HttpUtil.getIcPoMastersAsync(reqData)
            if (result != null && result.result == 0) {
                totalRecordNum = result.totalRecordNum
                mMasters.value = result.data as MutableList<IcPoResult>
                success.invoke()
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
