/*
 * Looks up a member's POS other-payment records by scanned code and forwards the first record to
 * addPosOtherPay with fixed type 4 and a false flag. It shows loading, calls HttpUtil with the
 * member id and code, then picks which record field becomes the payment reference based on the
 * channel and refundRechargeType. A non-zero result or an empty record list is reported through
 * the view model's errToast, and nothing is shown if errToast is null.
 */
package com.lorrelin.vip.ui.viprecharge

import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.hardware.manager.PayManager
import com.lorrelin.vip.data.GetPosOtherPayReq
import com.lorrelin.vip.data.VipInfo
import com.lorrelin.vip.http.HttpUtil

internal suspend fun VipRechargeViewModel.getPosOtherPayAction(
    loadingDialog: () -> Unit,
    vipInfo: VipInfo,
    code: String,
    checkNet: Boolean,
    refundRechargeType: Int,
    money: Double,
    success: () -> Unit,
    cancelDialog: () -> Unit
) {
    loadingDialog()

    val req = GetPosOtherPayReq(
        vipInfo.vip_id,
        code
    )

    val result = HttpUtil.getPosOtherPayAsync(req)

    if (result!!.result == 0) {
        val data = result.data
        // Only data[0] is used, and any further records are ignored.
        if (data.isNotEmpty()) {
            // The JD channel ignores refundRechargeType and always passes other_memo.
            if (ChannelUtils.isJD()) {
                val rep = data[0]
                addPosOtherPay(
                    checkNet,
                    refundRechargeType,
                    4,
                    vipInfo,
                    money,
                    rep.orderpay_no,
                    rep.other_memo,
                    false,
                    success,
                    loadingDialog,
                    cancelDialog
                )
            } else {
                // Outside JD, type 1 passes other_no instead of other_memo.
                if (refundRechargeType == 1) {
                    val rep = data[0]
                    addPosOtherPay(
                        checkNet,
                        refundRechargeType,
                        4,
                        vipInfo,
                        money,
                        rep.orderpay_no,
                        rep.other_no,
                        false,
                        success,
                        loadingDialog,
                        cancelDialog
                    )
                } else {
                    val rep = data[0]
                    // Only this branch updates otherPayPayId, deriving it from other_memo before
                    // addPosOtherPay starts; the other branches leave the value from any earlier
                    // call in place.
                    otherPayPayId = PayManager.getOtherPayId(rep.other_memo)
                    addPosOtherPay(
                        checkNet,
                        refundRechargeType,
                        4,
                        vipInfo,
                        money,
                        rep.orderpay_no,
                        rep.other_memo,
                        false,
                        success,
                        loadingDialog,
                        cancelDialog
                    )
                }
            }
        } else {
            errToast?.invoke("未查询到该会员的条码数据")
        }

    } else {
        errToast?.invoke(result.resultNote)
    }
}
