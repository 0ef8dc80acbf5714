/*
 * Builds the lambdas that the 配送入库单 add screen hands to its view model. Success handlers update
 * the activity's data, status and lastDate, then show a toast. Every error handler goes to
 * showError. A save that includes an audit starts the audit request from inside the save's success
 * handler.
 */
package com.lorrelin.documents.ui.icMiMaster

import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.RightDetailAdapterQuote
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult

// 配送入库单页面的回调：保存、修改（随后审核）、删除的结果处理；…ErrorCallback 为出错提示

fun createLeftAdapterDetail() = LeftDetailAdapter<IcPiDetailsBean>(mutableListOf())

fun createRightAdapterDetail() = RightDetailAdapterQuote(R.layout.documents_adapter_right, mutableListOf())

/**
 * ViewModelProvider returns the instance already held for this activity, so calling this
 * repeatedly does not create new view models.
 */
private fun IcMiMasterAddActivity.vm() = ViewModelProvider(this).get(IcMiMasterAddViewModel::class.java)

private fun IcMiMasterAddActivity.errorCallback(): (String) -> Unit = { showError(it) }

/** 新增保存成功：以重新查询的单据进入已保存未审核状态；保存后新增时清空页面 */
fun toAddSaveSuccessCallback(isNewAdd: Boolean, a: IcMiMasterAddActivity, isClear: Boolean): (GetIcPiMasterListResult) -> Unit = {
    a.mDatas = it
    a.mActivityType = 2
    MyToast.showInfo("保存成功")
    if (isNewAdd && isClear) a.clearMasterData() else a.toEditStatus(it)
}

fun toAddSaveErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

/** 修改保存成功：审核时接着发审核请求 */
fun toEditSaveSuccessCallback(isUpAddAudit: Boolean, a: IcMiMasterAddActivity, isClear: Boolean): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    if (isUpAddAudit) {
        a.vm().onAudIcPiMaster(a.isNetWork(), a.getAudReqData(), {
            // After a successful audit the screen moves to the audited state using the stored
            // mDatas, not the save result.
            MyToast.showInfo("审核成功")
            a.toAudStatus(a.mDatas, false)
        }, { a.onShowLoading(it) }, { a.onHideLoading() }, a.errorCallback())
    } else {
        MyToast.showInfo("保存成功")
        if (isClear) a.clearMasterData()
    }
}

fun toEditSaveErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

fun toVoidErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

fun masterDeleteSuccessCallback(a: IcMiMasterAddActivity): (String) -> Unit = {
    MyToast.showInfo("删除成功")
    a.clearMasterData()
}

fun masterDeleteShowLoadingCallback(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun masterDeleteHideLoadingCallback(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun masterDeleteErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

/**
 * The row at this position is removed only after the server replies, and after the new last_date
 * is stored.
 */
fun detailDeleteSuccessCallback(a: IcMiMasterAddActivity, position: Int): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    MyToast.showInfo("删除成功")
    a.vm().onRemove(position)
}

fun detailDeleteShowLoadingCallback(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun detailDeleteHideLoadingCallback(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun detailDeleteErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

/**
 * Works like the single-row delete, but onRemoveSelect drops the selected rows.
 */
fun moreDelSuccessCallback(a: IcMiMasterAddActivity): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    MyToast.showInfo("删除成功")
    a.vm().onRemoveSelect()
}

fun moreDelShowLoadingCallback(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun moreDelHideLoadingCallback(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun moreDelErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

fun onActivityResultErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()

fun queryBySheetNoErrorCallback(a: IcMiMasterAddActivity) = a.errorCallback()
