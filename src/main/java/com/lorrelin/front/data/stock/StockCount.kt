package com.lorrelin.front.data.stock

/** 库存查询的合计 */
class StockCount
