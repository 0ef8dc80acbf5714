package com.lorrelin.archives.data

/** 按编号查询仓库 */
data class QueryWarehouse(val branch_no: String)
