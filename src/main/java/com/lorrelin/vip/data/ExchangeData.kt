package com.lorrelin.vip.data

/**
 * 兑换数据实体类
 */
data class ExchangeData(val barcode: String, val name: String, val number: Int, val unit: String, val exchangeSize: Int, val integral: Double, var size: Int, val time: Long, val id: Int, val key: Int)
