package com.lorrelin.sqllibrary.down

/**
 * 查询各表最后更新时间：门店、要下载的表名
 */
data class GetTableMaxBean(val branch_no: String?, val tables: List<String>)
