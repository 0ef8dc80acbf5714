package com.lorrelin.archives.data

/** 查询供应商类别：按名称，空串为全部 */
data class QuerySupCls(val supcls_name: String)
