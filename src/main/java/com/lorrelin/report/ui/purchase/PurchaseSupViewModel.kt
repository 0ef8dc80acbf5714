/*
 * Loads the lookup lists and the purchase-supplier results a report screen works with, and
 * publishes each through its own LiveData field. Branch, class, brand and supplier lists come from
 * local DAO managers queried on Dispatchers.IO, while users and report pages come from HttpUtil
 * requests. Every method sends exceptions to the caller's error callback, and the two network
 * methods also drive loading and close-dialog callbacks. The methods share no state beyond their
 * output fields and need no particular call order.
 */
package com.lorrelin.report.ui.purchase

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.PurchaseSupResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.data.bi.bi_sup
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseSupViewModel : BaseViewModel() {

    /**
     * Each LiveData is created lazily on first access and is only written inside
     * launchOnUITryCatch blocks, after any IO work has returned.
     */
    val userData: MutableLiveData<List<GetUserResult>> by lazy { MutableLiveData<List<GetUserResult>>() }

    val branchList: MutableLiveData<List<bi_branch>> by lazy { MutableLiveData<List<bi_branch>>() }

    val clsList: MutableLiveData<List<bi_cls>> by lazy { MutableLiveData<List<bi_cls>>() }

    val brandList: MutableLiveData<List<bi_brand>> by lazy { MutableLiveData<List<bi_brand>>() }

    val supList: MutableLiveData<List<bi_sup>> by lazy { MutableLiveData<List<bi_sup>>() }

    val purchaseSup: MutableLiveData<PurchaseSupResult> by lazy { MutableLiveData<PurchaseSupResult>() }

    fun getAllUser(
        checkNet: Boolean,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // When checkNet is true the method returns at once, so no dialog, error callback or
        // request happens.
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                //可以执行网络请求
                loadingDialog()
                val branchRes = HttpUtil.getAllUser(GetStaff())
                // A null response or any result code other than 0 counts as failure; with a null
                // response the safe call makes the message the string "null".
                if (branchRes == null || branchRes.result != 0) {
                    error(branchRes?.resultNote.toString())
                    return@launchOnUITryCatch
                }
                // On failure userData is left unchanged, so observers keep the previous list.
                userData.value = branchRes.data
            },
            {
                //捕获异常
                it.printStackTrace()
                // Exceptions from the request are reported by message, and a null message becomes
                // the string "null".
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    fun getBranch(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                // The DAO query runs on Dispatchers.IO, and its result is assigned back to
                // branchList in the launching coroutine.
                val branchRes = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE)
                }
                branchList.value = branchRes
            },
            {
                //捕获异常
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }

    fun getCls(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                val clsRes = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                }
                clsList.value = clsRes
            },
            {
                //捕获异常
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }

    fun getBrand(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                val brandListRes = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiBrandManager().queryAll()
                }
                brandList.value = brandListRes
            },
            {
                //捕获异常
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }

    fun getSup(error: (String) -> Unit) {
        launchOnUITryCatch(
            {
                val supListRes = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiSupManager().queryNormalBiSup()
                }
                supList.value = supListRes
            },
            {
                //捕获异常
                it.printStackTrace()
                error(it.message.toString())
            },
            {
            }
        )
    }

    fun getPurchaseSup(checkNet: Boolean, data: GetPurchase, page: Int, loadingDialog: () -> Unit,
                     closeDialog: () -> Unit,
                     error: (String) -> Unit) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                //可以执行网络请求
                loadingDialog()
                // This writes page into the caller's GetPurchase object, so a reused object keeps
                // the last requested page; page is also passed separately, with a third argument
                // of 100.
                data.pageindex = page //给传进来的data中pageindex重新赋值
                val s = HttpUtil.getPurchaseSup(data, page, 100)
                if (s == null || s.result != 0) {
                    error(s?.resultNote.toString())
                    return@launchOnUITryCatch
                }
                // Only s.data is kept, and each new page replaces the previous value rather than
                // being appended.
                purchaseSup.value = s.data
            },
            {
                //捕获异常
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                // closeDialog sits in the third block, pairing with the loadingDialog call made at
                // the start of the request block.
                closeDialog()
            }
        )
    }

}
