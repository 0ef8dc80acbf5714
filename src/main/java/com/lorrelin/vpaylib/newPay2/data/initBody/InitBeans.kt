/*
 * Store registration request. StoreBean has no fields, so each list entry serializes as an empty
 * JSON object.
 */
package com.lorrelin.vpaylib.newPay2.data.initBody

import com.lorrelin.vpaylib.newPay2.data.SignedBody

/** 商户门店注册 */
class InitBean : SignedBody() {
    var mchNo: String? = null
    var apikey: String? = null
    var storeList: List<StoreBean>? = null
}

/** 注册的门店 */
class StoreBean
