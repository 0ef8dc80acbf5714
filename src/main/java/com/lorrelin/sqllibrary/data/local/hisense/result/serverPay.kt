/*
 * Maps one platform pay type to local pay ids, listed as PayId objects in paylist, which starts
 * empty.
 */
package com.lorrelin.sqllibrary.data.local.hisense.result

/**
 * 第三方平台支付方式及对应的本地支付方式
 */
class serverPay {
    var other_paytype: String? = null
    var other_payname: String? = null
    var paylist: List<PayId> = ArrayList()

    class PayId {
        var pay_id: Int = 0
    }
}
