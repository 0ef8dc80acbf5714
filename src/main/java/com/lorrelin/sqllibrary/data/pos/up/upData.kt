package com.lorrelin.sqllibrary.data.pos.up

/**
 * 上传销售：销售主表（含明细、付款等）列表
 */
data class upData(val list: List<pos_master>)
