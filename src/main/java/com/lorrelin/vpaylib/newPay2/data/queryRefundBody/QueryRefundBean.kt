/*
 * Refund status query body. toString shows only the two refund numbers and omits timestamp,
 * noncestr and sign.
 */
package com.lorrelin.vpaylib.newPay2.data.queryRefundBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 退款查询：退款号与业务退款号传其一 */
class QueryRefundBean : SignedBody() {
    var refundNo: String? = null
    var bizRefundNo: String? = null
    override fun toString() = "QueryRefundBean(refundNo=$refundNo, bizRefundNo=$bizRefundNo)"
}
