package com.lorrelin.archives.data

/** 查询角色：role_id 为 -1 时查全部 */
data class QueryRoleList(val role_id: Int)
