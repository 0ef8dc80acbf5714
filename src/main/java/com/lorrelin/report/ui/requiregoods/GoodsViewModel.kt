/*
 * Loads staff and goods over HTTP, and store, category and brand lists from the local database,
 * and posts each result to its own LiveData for the screen to observe. The two network methods
 * take a net-check flag and callbacks for the loading dialog, for closing it and for errors; the
 * closing callback is passed as the last block of launchOnUITryCatch. The database reads run on
 * the IO dispatcher and assign their LiveData when they return.
 */
package com.lorrelin.report.ui.requiregoods

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.report.entity.GetGoods
import com.lorrelin.report.entity.GetStaff
import com.lorrelin.report.entity.GetUserResult
import com.lorrelin.report.entity.GoodsResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.data.bi.bi_brand
import com.lorrelin.sqllibrary.data.bi.bi_cls
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoodsViewModel : BaseViewModel() {

    /**
     * Each LiveData is created on first access, and each load method replaces its whole value
     * instead of appending to it.
     */
    val userData: MutableLiveData<List<GetUserResult>> by lazy { MutableLiveData() }
    val branchList: MutableLiveData<List<bi_branch>> by lazy { MutableLiveData() }
    val psBranchList: MutableLiveData<List<bi_branch>> by lazy { MutableLiveData() }
    val clsList: MutableLiveData<List<bi_cls>> by lazy { MutableLiveData() }
    val brandList: MutableLiveData<List<bi_brand>> by lazy { MutableLiveData() }
    val goodsData: MutableLiveData<GoodsResult> by lazy { MutableLiveData() }

    /**
     * 获取所有员工信息
     */
    fun getAllUser(
        checkNet: Boolean,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        // A true checkNet returns at once, so no request is sent and none of the callbacks run.
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingDialog()
                val result = HttpUtil.getAllUser(GetStaff())
                // A result code of 0 counts as success; otherwise resultNote goes to error, and a
                // null response sends the text "null", since toString on a null value gives that.
                if (result != null && result.result == 0)
                    userData.value = result.data
                else error(result?.resultNote.toString())
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )
    }

    /**
     * 查询门店
     */
    fun getBranch() {
        launchOnUITryCatch(
            {
                // Filled inside the IO block as the loop runs and read only after withContext
                // returns, so the main thread never sees it half built.
                val psBranch = mutableListOf<bi_branch>()
                var psBranchInfo: bi_branch? = null
                val branchInfo = withContext(Dispatchers.IO) {
                    val branchs =
                        DaoUtils.getmBiTBranchInfoManager().getAll(BiTBranchInfoManager.TYPE_STORE)
                    for (branch in branchs) {
                        // 配送中心或总部
                        if (branch.ps_centre == "1" || branch.branch_no == "0000") {
                            psBranch.add(branch)
                        }
                        // 非总部登录时只保留当前门店
                        if (psBranchInfo == null && Parameters.BranchNo != "0000"
                            && branch.branch_no == Parameters.BranchNo
                        ) {
                            psBranchInfo = branch
                        }
                    }

                    // With BranchNo "0012" and store 0012 present, branchList gets just that
                    // store; with BranchNo "0000", or no matching store, it gets every store.
                    if (psBranchInfo != null) {
                        mutableListOf(psBranchInfo!!)
                    } else branchs
                }
                // Distribution centres and head office are collected whatever the login branch, so
                // this list is not cut down like branchList.
                psBranchList.value = psBranch
                branchList.value = branchInfo
            }
        )
    }

    /**
     * 查询分类
     */
    fun getCls() {
        launchOnUITryCatch(
            {
                val cls = withContext(Dispatchers.IO) {
                    // Only categories whose parent number is 0 are loaded here.
                    DaoUtils.getmBiTItemClsManager().queryParentNo(0)
                }
                clsList.value = cls
            }
        )
    }

    /**
     * 查询品牌
     */
    fun getBrand() {
        launchOnUITryCatch(
            {
                val brand = withContext(Dispatchers.IO) {
                    DaoUtils.getmBiBrandManager().queryAll()
                }
                brandList.value = brand
            }
        )
    }

    /**
     * 获取商品信息
     */
    fun getGoods(
        checkNet: Boolean,
        data: GetGoods,
        page: Int,
        loadingDialog: () -> Unit,
        closeDialog: () -> Unit,
        error: (String) -> Unit
    ) {
        if (checkNet) {
            return
        }
        launchOnUITryCatch(
            {
                loadingDialog()
                // The page number is written into the request body and also passed separately,
                // along with a page size of 100.
                data.pageindex = page
                val result = HttpUtil.getGoods(data, page, 100)
                if (result != null && result.result == 0)
                    // Each page replaces goodsData, so an observer that needs every row must join
                    // the pages itself.
                    goodsData.value = result.data
                else error(result?.resultNote.toString())
            },
            {
                it.printStackTrace()
                error(it.message.toString())
            },
            {
                closeDialog()
            }
        )


    }
}
