/*
 * Face token request that carries mchNo next to the inherited timestamp, noncestr and sign.
 */
package com.lorrelin.vpaylib.newPay2.data.alipayTokenBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 支付宝刷脸 token 请求 */
class AlipayFaceTokenBean : SignedBody() {
    var mchNo: String? = null
}
