/*
 * Builds the try, catch and finally coroutine blocks that VipRechargeViewModel runs to load
 * recharge plans, recharge a member or reverse a recharge. Each try block shows loading, calls one
 * HttpUtil command and, when result is 0, records the outcome on the view model before calling
 * success; otherwise it reports resultNote. Catch blocks print the exception and forward its
 * message, and finally blocks close the loading dialog. Recharges and refunds both end in
 * saveRecord, which inserts a local row for the current deal.
 */
package com.lorrelin.vip.ui.viprecharge

import com.lorrelin.sqllibrary.data.sys.sys_vip_recharge
import com.lorrelin.sqllibrary.util.DaoUtils
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vip.data.Recharge
import com.lorrelin.vip.data.VipRecharge
import com.lorrelin.vip.data.VipRechargeResult
import com.lorrelin.vip.data.VipRefundRecharge
import com.lorrelin.vip.data.VipRefundRechargeRep
import com.lorrelin.vip.http.HttpUtil
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

// VipRechargeViewModel 的各步：请求、出错、收尾

internal fun sdfFactory() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

/**
 * A null exception message becomes the text "null" through toString rather than failing.
 */
private fun catchTo(err: (String) -> Unit): suspend CoroutineScope.(Throwable) -> Unit = {
    it.printStackTrace()
    err(it.message.toString())
}

private fun close(closeDialog: () -> Unit): suspend CoroutineScope.() -> Unit = { closeDialog() }

/** 充值方案列表：过滤后记入 rechargeList */
internal fun rechargeListTry(
    loadingDialog: () -> Unit, vm: VipRechargeViewModel,
    success: (MutableList<Recharge>) -> Unit, err: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    loadingDialog()
    val result = HttpUtil.getRechargeList()
    if (result?.result == 0) {
        // Stores the filtered plans, then passes that same stored list to success.
        vm.rechargeList = vm.flitterRecharge(result.data.toMutableList())
        success(vm.rechargeList!!)
    } else err(result?.resultNote.toString())
}

internal fun rechargeListCatch(err: (String) -> Unit) = catchTo(err)
internal fun rechargeListFinally(closeDialog: () -> Unit) = close(closeDialog)

/** 会员充值，成功后记本班充值流水 */
internal fun vipRechargeTry(
    loadingDialog: () -> Unit, data: VipRecharge, vm: VipRechargeViewModel, payId: Int,
    success: (VipRechargeResult) -> Unit, err: (String) -> Unit
): suspend CoroutineScope.() -> Unit = {
    loadingDialog()
    val result = HttpUtil.vipRecharge(data)
    if (result?.result == 0) {
        // The local record is written before success runs, using the requested full_amt as the
        // amount.
        vm.saveRechargeRecord(payId, result.data, data.sale_man, data.full_amt)
        success(result.data)
    } else result?.resultNote.toString().let { vm.errToast?.invoke(it); err(it) }
}

internal fun vipRechargeCatch(err: (String) -> Unit) = catchTo(err)
internal fun vipRechargeFinally(closeDialog: () -> Unit) = close(closeDialog)

/** 反充（金额为负），成功后记负数流水 */
internal fun vipRefundRechargeTry(
    loadingDialog: () -> Unit, data: VipRefundRecharge, vm: VipRechargeViewModel, payId: Int,
    success: (VipRefundRechargeRep) -> Unit
): suspend CoroutineScope.() -> Unit = {
    loadingDialog()
    val result = HttpUtil.vipRefundRecharge(data)
    if (result?.result == 0) {
        // A refund failure goes only to errToast, since this builder takes no err callback.
        vm.saveRefundRechargeRecord(payId, result.data, data.oper_id, data.full_amt)
        success(result.data)
    } else vm.errToast?.invoke(result?.resultNote.toString())
}

internal fun vipRefundRechargeFinally(closeDialog: () -> Unit) = close(closeDialog)

/**
 * Inserts one row directly on whatever thread the coroutine is running on.
 */
private fun saveRecord(payId: Int, amount: Double) {
    DaoUtils.getSysVipRechargeManager().insert(sys_vip_recharge().apply {
        softid = Parameters.SoftId
        // Ties the row to the current deal record's number.
        deal_no = DaoUtils.getmSysDealManager().sysDeal.deal_no
        pay_id = payId
        // pay_name is null when no payment method matches payId; the insert still goes ahead.
        pay_name = DaoUtils.getBiPayInfoManager().queryByPayId(payId)?.pay_name
        recharge_amount = amount
    })
}

/**
 * Recharges and refunds both end in the same saveRecord.
 */
internal fun saveRechargeRecordBlock(payId: Int, vm: VipRechargeViewModel, oper_no: String, data: VipRechargeResult, amount: Double) =
    saveRecord(payId, amount)

internal fun saveRefundRechargeRecordBlock(payId: Int, vm: VipRechargeViewModel, oper_no: String, data: VipRefundRechargeRep, amount: Double) =
    saveRecord(payId, amount)
