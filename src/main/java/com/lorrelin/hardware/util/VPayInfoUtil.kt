/*
 * Routes scan payment, status query and refund to the 2.0 or 1.0 payment API depending on
 * Parameters.VPayVersion2. Each payment and refund gets a new sheet number, and amounts are passed
 * through unchanged.
 */
package com.lorrelin.hardware.util

import com.lorrelin.sqllibrary.manager.SheetNoManager
import com.lorrelin.sqllibrary.util.Parameters
import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback
import com.lorrelin.vpaylib.fastSettlement.FastPaymentManager
import com.lorrelin.vpaylib.newPay2.data.queryBody.QueryBean
import com.lorrelin.vpaylib.newPay2.data.refundBody.RefundVer2Bean
import com.lorrelin.vpaylib.newPay2.data.scanBody.ScanBean
import com.lorrelin.vpaylib.newPay2.manager.VPay2Manager
import com.lorrelin.vpaylib.returnedgoods.MyCallback
import com.lorrelin.vpaylib.returnedgoods.RefundManager2

/**
 * 威支付：支付渠道设的版本(Parameters.VPayVersion2)走威支付2.0(VPay2Manager)，否则走1.0(FastPaymentManager、RefundManager2)；
 * 商户支付号 Parameters.BwNo，单号为当前销售单号，金额单位为分
 */
object VPayInfoUtil {
    fun onVPayScanAuthCode(code: String, amt: Int, goods: String?, payType: String, callback: FastPaymentCallback, payTypeId: Int = 0) {
        // A new sheet number on every call, so a retry is a new order.
        val sheetNo = SheetNoManager.getInstance().createSheetNo()
        // The 2.0 branch uses only the code, amount and sheet number.
        if (Parameters.VPayVersion2) VPay2Manager.getInstance().scanAuthCode(ScanBean().apply {
            mchNo = Parameters.getBwNo(); saleOrderNo = sheetNo; authCode = code; amount = amt
        }, callback)
        else FastPaymentManager.getInstance().scanPay(code, amt, payType.toIntOrNull() ?: 0, sheetNo, goods, callback)
    }

    /** 超时后查单 */
    fun toPayPoll(thirdOrderId: String?, bizNo: String?, payType: Int, callback: FastPaymentCallback) {
        // 2.0 queries by payment and business numbers; 1.0 passes only the callback.
        if (Parameters.VPayVersion2) VPay2Manager.getInstance().queryOrderStatus(QueryBean().apply {
            payNo = thirdOrderId; this.bizNo = bizNo
        }, callback)
        else FastPaymentManager.getInstance().payPoll(callback)
    }

    /** 退款：orderNo 为支付所得的威支付单号，otherNo 为第三方单号 */
    fun onRefund(amt: Int, orderNo: String?, otherNo: String?, callback: MyCallback) {
        val refundNo = SheetNoManager.getInstance().createSheetNo()
        // The 2.0 branch does not use otherNo.
        if (Parameters.VPayVersion2) VPay2Manager.getInstance().refundCreate(RefundVer2Bean().apply {
            mchNo = Parameters.getBwNo(); payNo = orderNo; saleRefundNo = refundNo; applyRefundAmt = amt
        }, callback)
        else RefundManager2.getInstance().refund(amt, orderNo, otherNo, refundNo, callback)
    }
}
