// Stands in for the JD Pay POS SDK's bank-card order (payment channel, not available): the fields are kept in call order.
package com.lorrelin.hardware.data

class JDBankOrderBean(vararg val fields: Any?)

/** 京东支付下单事件：无人接收，充值不会付款 */
class JDRequestOrderEvent(val order: JDBankOrderBean?)

object JDParamModel {
    const val REQ_SOURCE_POS = "POS"
}

object ParamModel {
    var deviceCode = ""
}
