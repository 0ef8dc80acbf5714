package com.lorrelin.sqllibrary.data.autoPush

/**
 * 自助点单订单主表结果
 */
class QueryOrderResult
