/*
 * Result and login beans for the 1.0 API, with the Java getter names fixed for two fields.
 */
package com.lorrelin.vpaylib.bean.new1

/** 威支付接口的返回：code 为加密后的结果 */
class BaseResult {
    /**
     * Gives Java the getter isbResult(), which RefundManager2 calls.
     */
    @get:JvmName("isbResult")
    var bResult = false
    var code: String? = null
    var errCode: String? = null
    var errMsg: String? = null
}

/** 登录(取令牌)请求 */
class Login(var bwNo: String?, var pw: String?, var termId: String?, var branchName: String?)

/** 登录返回 */
class LoginR {
    /**
     * Gives Java the getter getsToken() for the login token.
     */
    @get:JvmName("getsToken")
    var sToken: String? = null
    var custWXAppId: String? = null
    var ysfMerid: String? = null
    /**
     * Leaves sToken out, so logging a LoginR does not print the token.
     */
    override fun toString() = "LoginR(custWXAppId=$custWXAppId, ysfMerid=$ysfMerid)"
}

/** 支付结果：status 11 为支付成功 */
class PayR {
    var status = 0
    var payWay: String? = null
    var thirdOrderId: String? = null
    var outTransactionId: String? = null
    var payTime: String? = null
}
