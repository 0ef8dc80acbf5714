/*
 * Refund request. applyRefundAmt defaults to 0, and toString leaves out saleRefundNo and the
 * signing fields.
 */
package com.lorrelin.vpaylib.newPay2.data.refundBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 退款：applyRefundAmt 单位为分 */
class RefundVer2Bean : SignedBody() {
    var mchNo: String? = null
    var payNo: String? = null
    var saleRefundNo: String? = null
    var bizRefundNo: String? = null
    var applyRefundAmt = 0
    override fun toString() = "RefundVer2Bean(mchNo=$mchNo, payNo=$payNo, bizRefundNo=$bizRefundNo, applyRefundAmt=$applyRefundAmt)"
}
