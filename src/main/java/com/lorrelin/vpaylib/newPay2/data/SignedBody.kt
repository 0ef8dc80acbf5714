package com.lorrelin.vpaylib.newPay2.data

/** 威支付2.0请求的签名字段：sign 为 RSA 公钥加密的 timestamp&noncestr&单号 */
open class SignedBody {
    var timestamp: String? = null
    var noncestr: String? = null
    var sign: String? = null
}
