/*
 * Reply wrapper and payload types for the 2.0 API. data holds the payload typed per endpoint in
 * PayApi2, and errCode starts at 0.
 */
package com.lorrelin.vpaylib.newPay2.data.result

/** 威支付2.0返回：errCode 0 为成功 */
class OrderResult<T> {
    var errCode = 0
    var errMsg: String? = null
    /**
     * Null when the reply carries no payload.
     */
    var data: T? = null
    override fun toString() = "OrderResult(errCode=$errCode, errMsg=$errMsg, data=$data)"
}

class InitResult {
    var name: String? = null
}

class AuthInfoResult {
    var authinfo: String? = null
}

class AlipayInitResult {
    var zimInitRes: String? = null
}

class AlipayFaceTokenResult {
    var ftoken: String? = null
}

/** 支付单：payStatus 1 等待支付, 2 支付成功, 3 支付失败；paywayNo 0100 微信, 0200 支付宝, 0300 云闪付 */
class ResultData {
    var payNo: String? = null
    var paywayNo: String? = null
    /**
     * Starts at 0, which matches none of the listed states until a reply sets it.
     */
    var payStatus = 0
    var thirdpayNo: String? = null
    var endTime: String? = null
    override fun toString() = "ResultData(payNo=$payNo, payStatus=$payStatus)"
}

/** 退款单：refundStatus 1 退款中, 2 退款成功, 3 退款失败 */
class RefundResult {
    var refundNo: String? = null
    /**
     * Starts at 0, outside the listed states, until a reply fills it.
     */
    var refundStatus = 0
    override fun toString() = "RefundResult(refundNo=$refundNo, refundStatus=$refundStatus)"
}
