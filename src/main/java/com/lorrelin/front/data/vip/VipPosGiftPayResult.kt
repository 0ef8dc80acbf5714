/*
 * Numeric balances default to zero and the text fields to null until a result fills them.
 */
package com.lorrelin.front.data.vip

/** 会员卡消费/退款后的会员余额 */
class VipPosGiftPayResult {
    var vip_id: Int = 0
    var vip_no: String? = null
    var vip_name: String? = null
    var phone: String? = null
    var vip_integral: Double = 0.0
    var spare_amt: Double = 0.0
    var give_amt: Double = 0.0
}
