/*
 * Loads store branches from the local database and paged VIP balance flow over HTTP, publishing
 * each result to its LiveData. Both loaders use launchOnUITryCatch with a work block, an error
 * block that receives the throwable, and a third block.
 */
package com.lorrelin.report.ui.vipbalance

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.BalanceFlowResult
import com.lorrelin.report.entity.GetVipBalance
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceFlowViewModel : BaseViewModel() {

    val branchList: MutableLiveData<List<bi_branch>> by lazy { MutableLiveData() }

    val balanceFlow: MutableLiveData<BalanceFlowResult> by lazy { MutableLiveData() }


    fun getBranch(
        error: (e: String) -> Unit
    ) {
        launchOnUITryCatch(
            {
                // The query runs on the IO dispatcher, then the result is assigned via value back
                // in the launching context.
                val res =
                    withContext(Dispatchers.IO) { DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE) }
                branchList.value = res
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }


    fun getVipBalanceFlow(
        checkNet: Boolean,
        data: GetVipBalance,
        page: Int,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (e: String) -> Unit
    ) {
        // When checkNet is true the call returns at once, so neither dialog callback nor error
        // runs.
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog()
                // This mutates the caller's request object, which keeps the page number after the
                // call.
                data.pageindex = page
                // fetch 100 records per page
                val res = HttpUtil.getVipBalanceFlow(data, page, 100)
                // Only result code 0 counts as success.
                if (res != null && res.result == 0) {
                    balanceFlow.value = res!!.data
                } else {
                    // A null response yields the text "null".
                    error(res?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                // This runs after either the success or the error block, closing the dialog opened
                // above.
                closeDialog()
            }
        )
    }

}
