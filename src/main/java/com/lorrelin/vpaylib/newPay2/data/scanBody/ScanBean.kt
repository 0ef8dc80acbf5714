/*
 * Charge request. For example, amount 1234 is 12.34 yuan. toString leaves out saleOrderNo and the
 * signing fields.
 */
package com.lorrelin.vpaylib.newPay2.data.scanBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 被扫下单(付款码收银)：amount 单位为分 */
class ScanBean : SignedBody() {
    var mchNo: String? = null
    var saleOrderNo: String? = null
    var bizNo: String? = null
    var authCode: String? = null
    var amount = 0
    override fun toString() = "ScanBean(mchNo=$mchNo, bizNo=$bizNo, authCode=$authCode, amount=$amount)"
}
