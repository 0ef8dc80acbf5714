/*
 * Header for an after-sale request, with voucher, amount and type fields plus nested lists of
 * returned items and payments.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class ApplyAfterOrderMasterData(//申请售后
    var branch_jg: String? = null,
    var voucher_id: Int? = null,
    var voucher_no: String? = null,
    var service_type: Int? = null,
    var tot_amt: Double? = null,
    var ret_amt: Double? = null,
    var reason_type: Int? = null,
    var swith_type: Int? = null,
    var vip_integral: Double? = null,
    var itemlist: List<OrderReturnItemInfo>? = null,
    var paylist: List<OrderReturnPayInfo>? = null
)
