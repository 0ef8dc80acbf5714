/*
 * Status query body. toString lists only the two numbers and leaves out the signing fields.
 */
package com.lorrelin.vpaylib.newPay2.data.queryBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 交易查询：支付号与业务号传其一 */
class QueryBean : SignedBody() {
    var payNo: String? = null
    var bizNo: String? = null
    override fun toString() = "QueryBean(payNo=$payNo, bizNo=$bizNo)"
}
