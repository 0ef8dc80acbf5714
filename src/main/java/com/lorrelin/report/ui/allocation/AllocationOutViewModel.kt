/*
 * Loads store, category and brand lists from the local database and fetches outbound allocation
 * records over HTTP. Each result goes to its own LiveData for the screen to observe. The three
 * lookups read on the IO dispatcher, then set their LiveData after withContext returns. The
 * allocation fetch shows and hides a dialog through caller callbacks. Every method reports failure
 * through its error callback with the exception message or the server note.
 */
package com.lorrelin.report.ui.allocation

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.AllocationOutResult
import com.lorrelin.report.entity.GetAllocationInput
import com.lorrelin.report.entity.OuttotbranchList
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllocationOutViewModel : BaseViewModel() {
    /**
     * The LiveData fields are created lazily, on first access, and are never reassigned.
     */
    val branchList by lazy { MutableLiveData<List<bi_branch>>() }
    val clsList by lazy { MutableLiveData<List<bi_cls>>() }
    val brandList by lazy { MutableLiveData<List<bi_brand>>() }
    val allocationOutData by lazy { MutableLiveData<AllocationOutResult>() }

    fun getBranch(
        error: (errorMsg: String) -> Unit
    ) {
        launchOnUITryCatch({
            /*
    查询出门店
     */
            val queryBiBranchList = withContext(Dispatchers.IO) {
                // Only branches of the store type are returned, not every branch.
                DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
            }
            branchList.value = queryBiBranchList
        }, { e ->
            e.printStackTrace()
            // When the exception carries no message, the callback receives the text "null".
            error(e.message.toString())
        }, {
        })
    }

    fun getCls(
        error: (errorMsg: String) -> Unit
    ) {
        launchOnUITryCatch({
            /*
    查询出大类
     */
            val queryBiClsList = withContext(Dispatchers.IO) {
                DaoUtils.getmBiTItemClsManager().queryParentNo(0)
            }
            clsList.value = queryBiClsList
        }, { e ->
            e.printStackTrace()
            error(e.message.toString())
        }, {
        })
    }

    fun getBrand(
        error: (errorMsg: String) -> Unit
    ) {
        launchOnUITryCatch({
            /*
                查询出品牌
             */
            val queryBiBrandList = withContext(Dispatchers.IO) {
                DaoUtils.getmBiBrandManager().queryAll()
            }
            brandList.value = queryBiBrandList
        }, { e ->
            e.printStackTrace()
            error(e.message.toString())
        }, {
        })
    }

    fun getAllocationOut(
        checkNet: Boolean,
        data: GetAllocationInput,
        page: Int,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (errorMsg: String) -> Unit
    ) {
        // When checkNet is true, the method returns without a request, and neither callback runs.
        if (checkNet) {
            return
        }
        launchOnUITryCatch({

            loadingDialog()
            // The page size is fixed at 100 records per request.
            val result = HttpUtil.getAllocationOut(data, page, 100)
            // Only a result code of 0 counts as success. A null response reaches the error
            // callback as "null" because toString is called on the null note.
            if (result != null && result.result == 0) {
                if (!Parameters.isHeadBranch()) {

                    // Non-head branches only see allocations leaving from or going to their own branch
                    result.data.outtotbranchlist =
                        (result.data.outtotbranchlist as MutableList<OuttotbranchList>).filter {
                            // For example, with BranchNo "001", a row from "002" to "001" is kept
                            // and a row from "002" to "003" is dropped. The filtered copy replaces
                            // the server list.
                            it.branch_jg == Parameters.BranchNo || it.dest_jg == Parameters.BranchNo
                        }

                }

                allocationOutData.value = result.data
            } else {
                error(result?.resultNote.toString())
            }
        }, { e ->
            e.printStackTrace()
            error(e.message.toString())
        }, {
            // closeDialog is passed as the last lambda to launchOnUITryCatch, separately from the
            // error handler.
            closeDialog()
        })
    }

}
