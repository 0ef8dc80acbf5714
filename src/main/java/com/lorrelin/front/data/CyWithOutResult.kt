package com.lorrelin.front.data

/**
 * Every field is nullable with a null default, so absent values stay null. Dates and times are
 * Long, quantity is Double.
 */
data class CyWithOutResult(
    var flow_id: Int? = null ,//流水编号
    var softid: Int? = null ,//软件编号
    var branch_jg: String? = null ,//部门编码(分店ID)
    var meals_type: Int? = null ,//时段
    var end_type: Int? = null ,//销售类型
    var start_date: Long? = null ,//开始日期
    var end_date: Long? = null ,//结束日期
    var item_id: Int? = null ,//商品 item_id
    var qty: Double?=null,
    var oper_date: Long?=null ,//操作时间
    var oper_id: String? = null ,//操作人
    var branch_name: String? = null ,//分店名称
    var update_time: Long? = null//更新时间
)
