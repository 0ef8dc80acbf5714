/*
 * Mutable payload carrying an order's sheet id, status code, time and related ids.
 */
package com.lorrelin.front.data.scanCodeToOrder

/**
 * Every field is optional; order_time is a Long, unlike the string oper_id and deal_no.
 */
data class UpVdCyOrderStatus(
    var sheet_id: Int? = null,
    var order_status: Int? = null,
    var order_time: Long? = null,
    var sour_type: Int? = null,
    var jh_id: Int? = null,
    var oper_id: String? = null,
    var deal_no: String? = null,
    var work_id:Int? = null
)
