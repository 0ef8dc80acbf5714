package com.lorrelin.corelibrary.data

import java.io.Serializable

/** 积分兑换凭证 */
data class DHTicket(
    var cardNumber: String? = null,
    var vip_name: String? = null,
    var time: String? = null,
    var make_people: String? = null,
    var residualIntegral: Double = 0.0,
    var item_name: String? = null,
    var need_integral: Double = 0.0
) : Serializable
