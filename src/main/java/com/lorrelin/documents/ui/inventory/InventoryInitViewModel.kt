/*
 * Drives the inventory-count initialization screen, with every public method returning at once
 * when checkNet is true and otherwise running its request inside launchOnUITryCatch, which shows a
 * loading dialog first and always hides it in the final block. onInventLoad checks the store's
 * count status, then either loads the current count master into pdStatus or hands control to the
 * caller's initPcInfo callback. The init, delete and not-counted import calls pass the server data
 * to their success callback when result is 0, and otherwise show resultNote as an error toast.
 */
package com.lorrelin.documents.ui.inventory

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.util.CheckUtil
import com.lorrelin.documents.data.inventory.GetInventNotcountEntryResult
import com.lorrelin.documents.data.inventory.GetPcInitIcPdMasterBean
import com.lorrelin.documents.data.inventory.GetPcInitIcPdMasterResult
import com.lorrelin.documents.data.inventory.GetStorePdStatusBean
import com.lorrelin.documents.data.inventory.InventInitDelEntry
import com.lorrelin.documents.data.inventory.InventInitEntry
import com.lorrelin.documents.data.inventory.InventInitResult
import com.lorrelin.documents.data.inventory.InventNotcountEntry
import com.lorrelin.documents.http.HttpUtil
import com.lorrelin.sqllibrary.util.DaoUtils

/**
 * @Description 盘点初始化 ViewModel
 */
class InventoryInitViewModel : BaseViewModel() {
    /**
     * Created on first access; only onInventLoad writes to it, and only after handle has filled in
     * the detail names.
     */
    private val mPdStatus: MutableLiveData<GetPcInitIcPdMasterResult> by lazy { MutableLiveData() }

    val pdStatus: MutableLiveData<GetPcInitIcPdMasterResult>
        get() = mPdStatus

    fun onInventLoad(
        checkNet: Boolean,
        data: GetStorePdStatusBean,
        initPcInfo: () -> Unit
    ) {
        // A true checkNet skips the whole call, so no loading dialog appears and no callback runs.
        if (checkNet) return
        launchOnUITryCatch({
            //显示加载进度对话框
            loadingShow?.invoke("查询仓库盘点状态中")

            // 查询仓库盘点状况
            val storePdStatusResult = HttpUtil.getStorePdStatusAsync(data)
            // A null response also lands here, because a null result is not 0; the toast then
            // shows the text null.
            if (storePdStatusResult?.result != 0) {
                errToast?.invoke(storePdStatusResult?.resultNote.toString())
                return@launchOnUITryCatch
            } else if (storePdStatusResult.data == null) {
                errToast?.invoke("当前仓库盘点状态异常！")
                return@launchOnUITryCatch
            }

            val pdStatusBean = storePdStatusResult.data

            // Status 0 or 1 loads the existing count record for the returned branch_no and pc_no;
            // any other status leaves pdStatus untouched and calls initPcInfo instead.
            if (pdStatusBean.pd_status == 1 || pdStatusBean.pd_status == 0) {
                //查询盘点信息
                val queryIcPdMaster = GetPcInitIcPdMasterBean(
                    branch_no = pdStatusBean.branch_no,
                    pc_no = pdStatusBean.pc_no
                )
                val queryIcPdMasterResult = HttpUtil.getGetPcInitIcPdMasterAsync(queryIcPdMaster)
                // A failed query or an empty list ends the call silently, with no toast and no
                // change to pdStatus.
                if (queryIcPdMasterResult?.result == 0 && !CheckUtil.isEmpty(queryIcPdMasterResult.data)) {
                    // handle writes names into the same objects held by the list, so it runs first
                    // and observers of pdStatus receive the completed record.
                    handle(queryIcPdMasterResult.data)
                    mPdStatus.value = queryIcPdMasterResult.data[0]
                }
            } else {
                initPcInfo()
            }
        }, {
            // Exceptions from either request or from the local name lookups in handle end up here.
            errToast?.invoke(it.message.toString())
            it.printStackTrace()
        }, {
            //隐藏加载进度对话框
            loadingHide?.invoke()
        })

    }

    //初始化盘点
    fun onInventInit(
        checkNet: Boolean,
        reqData: InventInitEntry?,
        success: (InventInitResult) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            //显示加载进度对话框
            loadingShow?.invoke("盘点初始化保存中")
            // A null reqData sends no request, so resultBean is null and the error toast shows the
            // text null.
            val resultBean = reqData?.run { HttpUtil.inventInitAsync(this) }
            if (resultBean?.result == 0) {
                success.invoke(resultBean.data)
            } else {
                errToast?.invoke(resultBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            //隐藏加载进度对话框
            loadingHide?.invoke()
        })
    }

    //删除初始化盘点
    fun onInventInitDel(
        checkNet: Boolean,
        reqData: InventInitDelEntry?,
        success: (String) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            //显示加载进度对话框
            loadingShow?.invoke("盘点初始化删除中")
            // Same flow as onInventInit, except the success callback receives the server's string
            // data.
            val resultBean = reqData?.run { HttpUtil.inventInitDelAsync(this) }
            if (resultBean?.result == 0) {
                success.invoke(resultBean.data)
            } else {
                errToast?.invoke(resultBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            //隐藏加载进度对话框
            loadingHide?.invoke()
        })
    }


    /**
     * 导入本批次未盘点的商品
     */
    fun onInventNotcount(
        checkNet: Boolean,
        reqData: InventNotcountEntry?,
        success: (GetInventNotcountEntryResult) -> Unit
    ) {
        if (checkNet) return
        launchOnUITryCatch({
            //显示加载进度对话框
            loadingShow?.invoke("本批次未盘点的商品导入中")
            // Same flow again, with the callback receiving the server's result for the not-counted
            // items.
            val resultBean = reqData?.run { HttpUtil.inventNotcountAsync(this) }
            if (resultBean?.result == 0) {
                success.invoke(resultBean.data)
            } else {
                errToast?.invoke(resultBean?.resultNote.toString())
            }
        }, {
            it.printStackTrace()
            errToast?.invoke(it.message.toString())
        }, {
            //隐藏加载进度对话框
            loadingHide?.invoke()
        })
    }

    /**
     * 按盘点类型补全明细名称
     */
    private fun handle(datas: List<GetPcInitIcPdMasterResult>?) {
        // Only the first record's details are filled, and each one is resolved by that record's
        // pd_type, so for pd_type 2 every data_id is looked up as a class id and gets its
        // cls_name. Types other than 1, 2, 3 and 5 leave data_name as it came from the server.
        datas?.get(0)?.sheetdetail?.forEach {
            when (datas[0].pd_type) {
                1 -> {
                    it.data_name = DaoUtils.getmBiTItemInfoManger().queryByItemId(it.data_id).item_name
                }
                2 -> {
                    it.data_name = DaoUtils.getmBiTItemClsManager().queryByClsId(it.data_id).cls_name
                }
                3 -> {
                    it.data_name = DaoUtils.getmBiBrandManager().queryByBrandId(it.data_id).brand_name
                }
                5 -> {
                    it.data_name = DaoUtils.getmBiSupManager().queryBySupId(it.data_id).sup_name
                }
            }
        }
    }

}
