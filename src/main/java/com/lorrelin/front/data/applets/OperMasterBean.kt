package com.lorrelin.front.data.applets

/**
 * 小程序订单发货/备货：订单序列号
 */
data class OperMasterBean(var sheet_id: Int = 0)
