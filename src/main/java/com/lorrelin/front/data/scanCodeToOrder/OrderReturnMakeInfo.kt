/*
 * Holds one add-on for an order item, linked to it by item_id and sheet_id; every field is
 * mutable, nullable and null by default.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class OrderReturnMakeInfo(
    // 加料订单的items
    var item_id: Int? = null,
    // SheetId
    var sheet_id: Int? = null,
    // 加料的MID
    var make_id: Int? = null,
    // 加料类型
    var maketype_id: Int? = null,
    // 加料费用的计算方式
    var add_type: Int? = null,
    // 加料增加的固定值
    var add_value: Double? = null,
    // 加料所属的流程
    var make_flow: Int? = null,
    // 加料做法的名称
    var make_name: String? = null,

)
