package com.lorrelin.sqllibrary.data.autoPush

/**
 * 查询自助点单订单的条件
 */
class QueryOrderBean
