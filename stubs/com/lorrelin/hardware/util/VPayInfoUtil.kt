// Stands in for the VPay channel calls (payment channel, not available): every payment answers unpaid.
package com.lorrelin.hardware.util

import com.lorrelin.vpaylib.fastSettlement.FastPaymentCallback

object VPayInfoUtil {
    fun onVPayScanAuthCode(code: String, amt: Int, goods: String, payType: String, callback: FastPaymentCallback, payTypeId: Int = 0) {
        callback.onPayFailure("威支付：未支付", 0)
    }
}
