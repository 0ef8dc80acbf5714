/*
 * Mutable request and result holders for the pay code, query and close-order calls. Every field is
 * nullable and starts null, except CloseOrderResult.bResult, which starts false.
 */
package com.lorrelin.vpaylib.bean

/** 刷新二维码事件 */
class QrCodeData

/** 扫码枪/摄像头扫到的付款码 */
class ScanData {
    var data: String? = null
}

/** 取支付码(主扫)与被扫下单的请求 */
class PayCodeEntity {
    var bwNo: String? = null
    var clientIp: String? = null
    var sheetNo: String? = null
    var amount: String? = null
    var body: String? = null
    var jspayFlag: String? = null
    var flowNo: String? = null
    var goodsDetail: String? = null
    var custWXAppId: String? = null
    var ysfMerid: String? = null
    var posFrom: String? = null
    var termId: String? = null
    var payWay: String? = null
    var authCode: String? = null
}

/** 查询支付结果的请求 */
class QueryPayState2 {
    var bwNo: String? = null
    var sheetNo: String? = null
}

/** 关闭订单的请求 */
class CloseOrder {
    var bwNo: String? = null
    var sheetNo: String? = null
}

/**
 * Response type of Api.closeOrder; bResult stays false unless the reply sets it.
 */
class CloseOrderResult {
    var bResult = false
    var sMessage: String? = null
}
