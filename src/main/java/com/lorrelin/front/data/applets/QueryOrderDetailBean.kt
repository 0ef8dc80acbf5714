package com.lorrelin.front.data.applets

/**
 * 小程序订单详情查询：订单序列号
 */
data class QueryOrderDetailBean(var sheet_id: Int = 0)
