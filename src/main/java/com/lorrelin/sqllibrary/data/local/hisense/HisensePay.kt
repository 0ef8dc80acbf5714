/*
 * Pay line of a platform sale, held in HisenseMaster.paylist.
 */
package com.lorrelin.sqllibrary.data.local.hisense

/**
 * 海信平台付款明细
 */
class HisensePay {
    var payserialno: Int = 0
    var payno: String? = null
    var paytotal: Double = 0.0
    var zfcode: String? = null
    var zfname: String? = null
}
