package com.lorrelin.archives.data

/** 查询角色权限 */
data class GetGrantsBean(val role_id: Int)
