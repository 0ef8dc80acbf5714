/*
 * Runs a payment-code charge. It picks a channel once, shows FastPayDialog, then starts the charge
 * on the matching manager with a shared callback. Success closes the dialog and reports that
 * channel's pos_pay, while failures, progress messages and timeouts go to the dialog. The dialog's
 * three actions cancel, confirm manually, or query the result. Every branch reads the same
 * captured way, so all of them act on one channel.
 */
package com.lorrelin.hardware.manager

import android.app.Activity
import com.lorrelin.corelibrary.util.ChannelUtils
import com.lorrelin.hardware.dialog.FastPayDialog
import com.lorrelin.hardware.manager.fastpaymanager.FastJDPayManager
import com.lorrelin.hardware.manager.fastpaymanager.FastVPayManager
import com.lorrelin.hardware.manager.fastpaymanager.OtherPayManager
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

/** 付款码快速支付：按渠道（0 威支付，1 京东，2 第三方）收款，显示 FastPayDialog，结果交给 FastPayResult */
object FastPayManager {
    fun startFastPay(payCode: String, activity: Activity, result: FastPayResult, payAmt: Double, goodsJson: String?): FastPayDialog {
        // 京东渠道或已配京东支付参数（收款界面的京东支付）走京东，其次威支付渠道下的第三方支付
        val way = when {
            ChannelUtils.isJD() || Parameters.getJDPayMsg() != null -> 1
            ChannelUtils.isVD() && OtherPayManager.whetherUseOtherPay() -> 2
            else -> 0
        }
        val dialog = FastPayDialog(activity, payAmt)
        val callback = object : FastPaymentCallback {
            override fun onPaySuccess(payNo: String?, bizNo: String?, tradeNo: String?, type: String?) {
                dialog.dismiss()
                result.onFastPaySuccess(when (way) {
                    1 -> FastJDPayManager.getJDSuccessPay(payNo, bizNo, tradeNo, type)
                    // For the third-party manager, bizNo is parsed as an Int; a missing or
                    // non-numeric value becomes 0.
                    2 -> OtherPayManager.getOtherSuccessPay(payNo, bizNo?.toIntOrNull() ?: 0, tradeNo, type)
                    else -> FastVPayManager.getOtherSuccessPay(payNo, bizNo, tradeNo, type)
                })
            }

            // errMsg.toString() turns a null message into the text "null", and likewise for msg
            // below.
            override fun onPayFailure(errMsg: String?, errCode: Int) = dialog.onFastPayFailure(errMsg.toString(), errCode)

            override fun onPayments(msg: String?) = dialog.onFastPayments(msg.toString())

            override fun onPayTimeOut(payNo: String?, bizNo: String?, status: Int) = dialog.onPayTimeOut()
        }
        dialog.setCallback({ result.onFastPayFailure("取消支付") }, {
            // Manual confirmation also passes way as payType, so the caller learns which channel
            // the pay record came from.
            result.onFastPayPeopleConfirm(when (way) {
                1 -> FastJDPayManager.getManualConfirmationPay()
                2 -> OtherPayManager.getManualConfirmationPay()
                else -> FastVPayManager.getManualConfirmationPay()
            }, way)
        }, {
            when (way) {
                1 -> FastJDPayManager.toQueryJDPayResult()
                2 -> OtherPayManager.toQueryResult()
                else -> FastVPayManager.toQueryVPayResult()
            }
        }).show()
        when (way) {
            1 -> FastJDPayManager.startJDPay(payCode, payAmt, goodsJson, activity, callback)
            2 -> OtherPayManager.toStartOtherPay(payCode, payAmt, goodsJson, activity, callback)
            else -> FastVPayManager.toStartVPay(payCode, payAmt, goodsJson, activity, callback)
        }
        // Returned so the caller keeps a handle on the dialog.
        return dialog
    }
}
