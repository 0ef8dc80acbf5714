package com.lorrelin.archives.data

/** 按编号查询门店 */
data class QueryStore(val branch_no: String)
