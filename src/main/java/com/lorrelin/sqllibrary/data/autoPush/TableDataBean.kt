package com.lorrelin.sqllibrary.data.autoPush

/**
 * 自助点单订单
 */
class TableDataBean
