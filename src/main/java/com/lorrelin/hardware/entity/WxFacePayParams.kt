/*
 * Mutable holder for WeChat face-payment parameters; numeric fields default to 0 and text fields
 * to null.
 */
package com.lorrelin.hardware.entity

/** 微信刷脸支付参数 */
class WxFacePayParams {
    var softid = 0
    var sheet_no: String? = null
    var pay_amt = 0
    var sub_appid: String? = null
    var sub_mch_id: String? = null
    var app_id: String? = null
    var mch_id: String? = null
    var terminal_id: String? = null
    var vip_telephone: String? = null
    var branch_no: String? = null
    var branch_name: String? = null
}
