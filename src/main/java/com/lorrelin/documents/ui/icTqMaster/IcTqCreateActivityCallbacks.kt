/*
 * Supplies the adapters and callback lambdas that the 退仓单 create screen passes to
 * IcTqCreateViewModel. Success handlers store the server's sheet id, number or last_date on the
 * activity, then update rows or screen state. Every failed and error handler shows its message
 * through showError, and every finished handler calls mFinally. A single-row delete is issued from
 * here directly.
 */
package com.lorrelin.documents.ui.icTqMaster

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.LeftDetailAdapter
import com.lorrelin.documents.adapter.ictq.IcTqCreRightAdapter
import com.lorrelin.documents.data.icPiMasterData.GetIcPiMasterListResult
import com.lorrelin.documents.data.icPo.IcPoUpresult
import com.lorrelin.documents.data.ictq.IcTqCreDetailBean
import com.lorrelin.documents.data.ictq.IcTqResult
import com.lorrelin.documents.data.ictq.IcTqUpResult
import com.lorrelin.documents.util.DanJuUtil
import com.lorrelin.documents.util.EventUtil

// 退仓单页面的回调：Failed 服务器拒绝的提示，Finished 结束（关加载框），Error 异常提示

fun createDanJuUtil() = DanJuUtil()

fun createLeftDetailAdapter() = LeftDetailAdapter<IcTqCreDetailBean>(mutableListOf())

fun createRightDetailAdapter() = IcTqCreRightAdapter()

/**
 * ViewModelProvider gives back the same instance the activity holds, so rows removed here come
 * from that shared list.
 */
private fun IcTqCreateActivity.vm() = ViewModelProvider(this).get(IcTqCreateViewModel::class.java)

private fun failed(a: IcTqCreateActivity): (String) -> Unit = { a.showError(it) }

private fun finished(a: IcTqCreateActivity): () -> Unit = { a.mFinally() }

/** 删除一行：服务器删掉后从明细里去掉 */
fun IcTqCreateActivityDelRow(a: IcTqCreateActivity, position: Int) {
    // The request comes from getDelDetailData(true, position). On success the new last_date is
    // kept before the row at that position is removed. failed(a) fills both the failed slot and
    // the error slot.
    a.vm().onDelIcTqDetail(a.isNetWork, a.getDelDetailData(true, position), {
        a.mLastDate = it.last_date.toString()
        a.vm().removeRows(position)
    }, failed(a), finished(a), failed(a))
}

fun orgMasterFailed(a: IcTqCreateActivity) = failed(a)
fun orgMasterFinished(a: IcTqCreateActivity) = finished(a)
fun orgMasterError(a: IcTqCreateActivity) = failed(a)

/** 原始单查询的结果交给查询框 */
fun blurrySearchSuccess(list: List<GetIcPiMasterListResult>) = EventUtil.SendMasterEventBus.getInstance(list)
/**
 * Unlike the other failures, this one shows a toast directly instead of going through the
 * activity.
 */
fun blurrySearchFailed(msg: String) = MyToast.showError(msg)
fun blurrySearchFinished(a: IcTqCreateActivity) = finished(a)
fun blurrySearchError(a: IcTqCreateActivity) = failed(a)

/** 新增保存成功：isAdd false 为复制出的新单；isClear 保存后清空 */
fun saveAddSuccess(isAdd: Boolean, a: IcTqCreateActivity, isClear: Boolean): (IcTqResult) -> Unit = {
    a.mSheetId = it.sheet_id
    a.mSheetNo = it.sheet_no.toString()
    a.mLastDate = it.last_date.toString()
    a.vm().setItemSheetSort(listOf(it))
    MyToast.showInfo(if (isAdd) "保存成功" else "复制成功")
    if (isClear) a.clearMasterData() else {
        // Without isClear the screen switches to type 2, shows the returned sheet_no, calls
        // setScreenStatus(false) and refreshes the buttons. setItemSheetSort has already copied
        // the server's row order in either case.
        a.mActivityType = 2
        a.findViewById<TextView>(R.id.title_tv).text = "保存未审核退仓单"
        a.findViewById<TextView>(R.id.tv_master_no_cre_ic_po).text = it.sheet_no
        a.setScreenStatus(false)
        a.btnStatusUp()
    }
}
fun saveAddFailed(a: IcTqCreateActivity) = failed(a)
fun saveAddFinished(a: IcTqCreateActivity) = finished(a)
fun saveAddError(a: IcTqCreateActivity) = failed(a)

/** 修改保存成功：要审核时接着审核 */
fun saveUpSuccess(isUpAddAudit: Boolean, isClear: Boolean, a: IcTqCreateActivity): (IcTqUpResult) -> Unit = {
    a.mLastDate = it.last_date.toString()
    if (isUpAddAudit) {
        // The audit is sent only after the update succeeded and mLastDate has been refreshed;
        // isClear is ignored on this path.
        a.vm().onAudIcTqMaster(a.isNetWork, a.getAudReqData(), {
            MyToast.showInfo("审核成功")
            a.findViewById<TextView>(R.id.title_tv).text = "已审核退仓单"
            a.toAudVoidStatus(false, R.drawable.documents_audited)
        }, failed(a), finished(a), failed(a))
    } else {
        MyToast.showInfo("保存成功")
        if (isClear) a.clearMasterData()
    }
}
fun saveUpFailed(a: IcTqCreateActivity) = failed(a)
fun saveUpFinished(a: IcTqCreateActivity) = finished(a)
fun saveUpError(a: IcTqCreateActivity) = failed(a)

fun toBatchDelSuccess(a: IcTqCreateActivity): (IcPoUpresult) -> Unit = {
    a.mLastDate = it.last_date.toString()
    MyToast.showInfo("删除成功")
    a.vm().removeRows(null)
}
fun toBatchDelFailed(a: IcTqCreateActivity) = failed(a)
fun toBatchDelFinished(a: IcTqCreateActivity) = finished(a)
fun toBatchDelError(a: IcTqCreateActivity) = failed(a)

fun toDelSuccess(a: IcTqCreateActivity): (String) -> Unit = {
    MyToast.showInfo("删除成功")
    a.clearMasterData()
}
fun toDelFailed(a: IcTqCreateActivity) = failed(a)
fun toDelFinished(a: IcTqCreateActivity) = finished(a)
fun toDelError(a: IcTqCreateActivity) = failed(a)

fun voidFailed(a: IcTqCreateActivity) = failed(a)
fun voidFinished(a: IcTqCreateActivity) = finished(a)
fun voidError(a: IcTqCreateActivity) = failed(a)

/**
 * When nothing is found it only shows a warning; no data changes here.
 */
fun toSearchSuccess(a: IcTqCreateActivity): (Boolean) -> Unit = { found -> if (!found) MyToast.showWarning("没有找到商品") }

/**
 * The body is empty, so calling it does nothing.
 */
fun onActivityResultLoadingDone() {}
fun onActivityResultError(a: IcTqCreateActivity) = failed(a)
