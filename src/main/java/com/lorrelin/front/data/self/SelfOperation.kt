package com.lorrelin.front.data.self

/**
 * 自助购物车的一次操作及其位置
 */
data class SelfOperation(val type: OperationType, val position: Int)
