/*
 * Loads data for a match screen and publishes it through LiveData fields that the UI observes.
 * Employees and match pages come from HttpUtil network calls, while branches, classes and brands
 * come from local DAO managers queried on the IO dispatcher. Each method passes launchOnUITryCatch
 * a body, an error block that prints the stack trace and calls error, and a third block, which the
 * network calls use to close their loading dialog. A network reply counts as success only when it
 * is non-null and its result is 0.
 */
package com.lorrelin.report.ui.match

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.GetMatch
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.MatchResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MatchViewModel: BaseViewModel() {

    val userData by lazy { MutableLiveData<List<GetUserResult>>() }

    val branchList by lazy { MutableLiveData<List<bi_branch>>() }

    /**
     * Holds the branches with ps_centre "1" or branch_no "0000", filled by getBranch alongside
     * branchList.
     */
    val pcBranchList by lazy { MutableLiveData<List<bi_branch>>() }

    val clsList by lazy { MutableLiveData<List<bi_cls>>() }

    val brandList by lazy { MutableLiveData<List<bi_brand>>() }

    val matchData by lazy { MutableLiveData<MatchResult>() }

    // 获取所有员工信息
    fun getAllUser(
        checkNet: Boolean,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit, error: (errMsg: String) -> Unit
    ) {
        // When checkNet is true the method returns before launching anything, so neither
        // loadingDialog nor closeDialog is called.
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog.invoke()
                val result = HttpUtil.getAllUser(GetStaff())

                if (result != null && result.result == 0) {
                    userData.value = result.data
                } else {
                    // A null reply passes the text "null" to error, since toString is called on a
                    // null resultNote.
                    error.invoke(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                closeDialog.invoke()
            }
        )
    }

    // 获取店铺
    fun getBranch(isInput: Boolean, error: (errMsg: String) -> Unit) {
        launchOnUITryCatch(
            {
                // Filled inside the IO block and read afterwards on the UI side, so it must be
                // created outside withContext.
                val pcLocal: MutableList<bi_branch> = mutableListOf()

                val branchList = withContext(Dispatchers.IO) {
                    // 获取所有
                    val localList = DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)

                    // 分离出ps_centre=1或编号0000的店铺
                    var noStore: bi_branch? = null

                    for (branch in localList) {
                        // A branch matching either test is kept, for example ps_centre "1" with
                        // branch_no "0105", or ps_centre "0" with branch_no "0000".
                        if (branch.ps_centre == "1" || branch.branch_no == "0000") {
                            pcLocal.add(branch)
                        }

                        // Only the first branch whose number equals Parameters.BranchNo is taken,
                        // and only for input when the current branch number is not "0000".
                        if (noStore == null && isInput && Parameters.BranchNo != "0000" && branch.branch_no == Parameters.BranchNo) {
                            noStore = branch
                        }
                    }

                    // With isInput true and Parameters.BranchNo "0105" found locally, branchList
                    // gets just that one branch; otherwise it gets every store.
                    if (noStore != null) {
                        mutableListOf(noStore)
                    } else {
                        localList
                    }
                }

                // The qualifier is needed because the local val branchList shadows the property.
                this@MatchViewModel.branchList.value = branchList
                this@MatchViewModel.pcBranchList.value = pcLocal
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {

            }
        )
    }

    fun getCls(error: (errMsg: String) -> Unit) {
        launchOnUITryCatch(
            {
                val clsList = withContext(Dispatchers.IO) {
                    // The query runs off the main thread and its result is posted back on the UI
                    // side.
                    DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                }

                this@MatchViewModel.clsList.value = clsList
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {

            }
        )
    }

    fun getBrand(error: (errMsg: String) -> Unit) {
        launchOnUITryCatch(
            {
                val brandListLocal = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiBrandManager().queryAll()
                }

                this@MatchViewModel.brandList.value = brandListLocal
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {

            }
        )
    }

    fun getMatchData(
        checkNet: Boolean,
        data: GetMatch,
        page: Int,
        isInput: Boolean,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (errMsg: String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch(
            {
                loadingDialog.invoke()

                // The caller's GetMatch object is changed here, and the page is also passed
                // separately to HttpUtil.
                data.pageindex = page

                // isInput selects getMatchIn, otherwise getMatchOut, both with a page size of 100.
                val postResult = if (!isInput) {
                    HttpUtil.getMatchOut(data, page, 100)
                } else {
                    HttpUtil.getMatchIn(data, page, 100)
                }

                if (postResult != null && postResult.result == 0) {
                    matchData.value = postResult.data
                } else {
                    error.invoke(postResult?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error.invoke(it.message.toString())
            },
            {
                closeDialog.invoke()
            }
        )
    }
}
