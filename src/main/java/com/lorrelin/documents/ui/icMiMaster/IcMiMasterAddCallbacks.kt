package com.lorrelin.documents.ui.icMiMaster

import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.RightDetailAdapterQuote
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPiMasterData.IcPiDetailsBean
import com.lorrelin.documents.data.icPiMasterData.UpIcPiMasterResult

// 配送入库单页面的回调：保存、修改（随后审核）、删除的结果处理；4 号回调为出错提示

fun createLeftAdapterDetail() = LeftDetailAdapter<IcPiDetailsBean>(mutableListOf())

fun createRightAdapterDetail() = RightDetailAdapterQuote(R.layout.documents_adapter_right, mutableListOf())

private fun IcMiMasterAddActivity.vm() = ViewModelProvider(this).get(IcMiMasterAddViewModel::class.java)

private fun IcMiMasterAddActivity.errorCallback(): (String) -> Unit = { showError(it) }

/** 新增保存成功：以重新查询的单据进入已保存未审核状态；保存后新增时清空页面 */
fun toAddSaveCallback1(isNewAdd: Boolean, a: IcMiMasterAddActivity, isClear: Boolean): (GetIcPiMasterListResult) -> Unit = {
    a.mDatas = it
    a.mActivityType = 2
    MyToast.showInfo("保存成功")
    if (isNewAdd && isClear) a.clearMasterData() else a.toEditStatus(it)
}

fun toAddSaveCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

/** 修改保存成功：审核时接着发审核请求 */
fun toEditSaveCallback1(isUpAddAudit: Boolean, a: IcMiMasterAddActivity, isClear: Boolean): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    if (isUpAddAudit) {
        a.vm().onAudIcPiMaster(a.isNetWork(), a.getAudReqData(), {
            MyToast.showInfo("审核成功")
            a.toAudStatus(a.mDatas, false)
        }, { a.onShowLoading(it) }, { a.onHideLoading() }, a.errorCallback())
    } else {
        MyToast.showInfo("保存成功")
        if (isClear) a.clearMasterData()
    }
}

fun toEditSaveCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun toVoidCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun masterDeleteCallback1(a: IcMiMasterAddActivity): (String) -> Unit = {
    MyToast.showInfo("删除成功")
    a.clearMasterData()
}

fun masterDeleteCallback2(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun masterDeleteCallback3(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun masterDeleteCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun detailDeleteCallback1(a: IcMiMasterAddActivity, position: Int): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    MyToast.showInfo("删除成功")
    a.vm().onRemove(position)
}

fun detailDeleteCallback2(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun detailDeleteCallback3(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun detailDeleteCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun moreDelCallback1(a: IcMiMasterAddActivity): (UpIcPiMasterResult) -> Unit = {
    a.lastDate = it.last_date.toString()
    MyToast.showInfo("删除成功")
    a.vm().onRemoveSelect()
}

fun moreDelCallback2(a: IcMiMasterAddActivity): (String) -> Unit = { a.onShowLoading(it) }

fun moreDelCallback3(a: IcMiMasterAddActivity): () -> Unit = { a.onHideLoading() }

fun moreDelCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun onActivityResultCallback4(a: IcMiMasterAddActivity) = a.errorCallback()

fun queryBySheetNoCallback4(a: IcMiMasterAddActivity) = a.errorCallback()
