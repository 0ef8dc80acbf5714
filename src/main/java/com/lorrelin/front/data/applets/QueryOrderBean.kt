package com.lorrelin.front.data.applets

/**
 * 小程序订单查询条件：提货方式、订单状态、订单类型（-1 为全部），机构，提货码
 */
data class QueryOrderBean(
    var pick_type: Int = -1,
    var order_status: Int = -1,
    var sour_type: Int = -1,
    var branch_jg: String? = null,
    var pick_no: String? = null
)
