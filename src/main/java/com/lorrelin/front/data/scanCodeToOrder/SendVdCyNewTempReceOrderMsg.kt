/*
 * Carries an order message with member, sheet, branch_jg and branch name, plus order status and
 * time kept as plain strings.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class SendVdCyNewTempReceOrderMsg(
    // VIPID
    var vip_id: Int? = null,
    //  sheetid
    var sheet_id: Int? = null,
    //  门店jg
    var branch_jg: String? = null,
    //  门店名称
    var branch_name: String? = null,
    //  订单状态
    var order_status: String? = null,
    //  订单时间
    var order_time: String? = null
)
