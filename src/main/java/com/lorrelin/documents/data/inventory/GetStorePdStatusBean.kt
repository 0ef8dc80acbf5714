package com.lorrelin.documents.data.inventory

/** 查询门店盘点状态 */
class GetStorePdStatusBean(var branch_no: String? = null)
