/*
 * Plain holder for WeChat micropay request fields, all nullable strings left null until set;
 * nothing here checks or converts them.
 */
package com.lorrelin.vpaylib.wxpay

/** 微信付款码支付(micropay)参数；total_fee 单位为分 */
class WxPayBean {
    var appid: String? = null
    var mch_id: String? = null
    var sub_mch_id: String? = null
    var body: String? = null
    var out_trade_no: String? = null
    var total_fee: String? = null
    var spbill_create_ip: String? = null
    var auth_code: String? = null
    var wx_key: String? = null
}
