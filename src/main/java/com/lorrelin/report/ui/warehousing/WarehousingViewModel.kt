/*
 * Loads the data for a warehousing screen and publishes it through lazily created LiveData fields
 * that the screen observes. Staff and warehousing records come from HttpUtil requests, which are
 * gated by a checkNet flag and wrapped in caller-supplied loading and close callbacks. Branches,
 * categories, brands and suppliers are read from the local database through DaoUtils on
 * Dispatchers.IO. Every loader passes a failure to its error callback as a string.
 */
package com.lorrelin.report.ui.warehousing

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.WarehousingResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WarehousingViewModel : BaseViewModel() {

    /**
     * 获取所有用户信息
     */
    val userData by lazy {
        MutableLiveData<List<GetUserResult>>()
    }

    /**
     * Sets userData to the staff list only when the response result is 0; any other result, a null
     * response or a thrown exception reaches error instead.
     */
    fun getAllUser(
        checkNet: Boolean, loadingDialog: () -> Unit,
        closeDialog: () -> Unit, error: (e: String) -> Unit
    ) {
        // A true checkNet returns at once, so no request is sent and loadingDialog, closeDialog
        // and error are never called.
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingDialog()
                val result =
                    HttpUtil.getAllUser(GetStaff())
                if (result?.result == 0) {
                    userData.value = result.data
                } else {
                    // A null response also reaches this branch, and error then receives the text
                    // "null".
                    error(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                // An exception with no message also passes "null" to error.
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    val branchList by lazy {
        MutableLiveData<List<bi_branch>>()
    }

    /**
     * Local reads show no dialog, so the last block is empty; the query runs on Dispatchers.IO and
     * its result is assigned outside withContext.
     */
    fun getBranch(error: (e: String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = withContext(Dispatchers.IO) {
                    // Only branches of type TYPE_STORE are requested.
                    DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
                }
                branchList.value = list
            }, {
                it.printStackTrace()
                error(it.message.toString())
            }, {
            }
        )
    }

    val clsList by lazy {
        MutableLiveData<List<bi_cls>>()
    }

    fun getCls(error: (e: String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                }
                clsList.value = list
            }, {
                it.printStackTrace()
                error(it.message.toString())
            }, {
            }
        )
    }

    val brandList by lazy {
        MutableLiveData<List<bi_brand>>()
    }

    fun getBrand(error: (e: String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiBrandManager().queryAll()
                }
                brandList.value = list
            }, {
                it.printStackTrace()
                error(it.message.toString())
            }, {
            }
        )
    }

    val supList by lazy {
        MutableLiveData<List<bi_sup>>()
    }

    fun getSup(error: (e: String) -> Unit) {
        launchOnUITryCatch(
            {
                val list = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiSupManager().queryNormalBiSup()
                }
                supList.value = list
            }, {
                it.printStackTrace()
                error(it.message.toString())
            }, {
            }
        )
    }

    val warehousing by lazy {
        MutableLiveData<WarehousingResult>()
    }

    /**
     * Requests one page of 100 warehousing records. The page number is written into data.pageindex
     * and also passed separately, so calling with page 3 leaves the shared GetPurchase object
     * holding pageindex 3.
     */
    fun getWarehousing(
        checkNet: Boolean, data: GetPurchase, page: Int,
        loadingDialog: () -> Unit, closeDialog: () -> Unit,
        error: (e: String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingDialog()
                data.pageindex = page
                val result = HttpUtil.getWarehousing(data, page, 100)
                if (result?.result == 0) {
                    // A successful page replaces the previous value instead of being added to it,
                    // so observers see only the latest page.
                    warehousing.value = result.data
                } else {
                    error(result?.resultNote.toString())
                }
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            }, {
                closeDialog()
            })
    }

}
