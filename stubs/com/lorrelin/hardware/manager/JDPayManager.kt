// Stands in for the JD pay SDK wrapper (payment channel, not available): a refund is never made.
package com.lorrelin.hardware.manager

import com.lorrelin.vpaylib.returnedgoods.MyCallback

object JDPayManager {
    fun refundPart(payNo: String?, otherNo: String?, amount: String, callback: MyCallback) {
        callback.onFailure("京东支付未接入，未退款")
    }
}
