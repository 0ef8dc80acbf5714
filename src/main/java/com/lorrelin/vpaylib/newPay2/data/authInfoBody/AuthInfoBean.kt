/*
 * Face authinfo request that adds only mchNo to the inherited signing fields.
 */
package com.lorrelin.vpaylib.newPay2.data.authInfoBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 微信刷脸 authinfo 请求 */
class AuthInfoBean : SignedBody() {
    var mchNo: String? = null
}
