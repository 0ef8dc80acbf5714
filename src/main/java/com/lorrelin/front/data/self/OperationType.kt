package com.lorrelin.front.data.self

/**
 * 自助购物车的操作：增加、删除、更新
 */
enum class OperationType { ADD, DELETE, UPDATE }
