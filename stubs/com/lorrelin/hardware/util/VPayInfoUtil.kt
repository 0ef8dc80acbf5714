// Stands in for the VPay channel calls (payment channel, not available): every payment answers unpaid.
package com.lorrelin.hardware.util

import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

object VPayInfoUtil {
    fun onVPayScanAuthCode(code: String, amt: Int, goods: String?, payType: String, callback: FastPaymentCallback, payTypeId: Int = 0) {
        callback.onPayFailure("威支付：未支付", 0)
    }

    /** 超时后查单：同样未支付 */
    fun toPayPoll(thirdOrderId: String?, bizNo: String?, payType: Int, callback: FastPaymentCallback) {
        callback.onPayFailure("威支付：未支付", 0)
    }

    /** 退款：同样未退款 */
    fun onRefund(amt: Int, orderNo: String?, otherNo: String?, callback: com.lorrelin.vpaylib.returnedgoods.MyCallback) {
        callback.onFailure("威支付：未退款")
    }
}
