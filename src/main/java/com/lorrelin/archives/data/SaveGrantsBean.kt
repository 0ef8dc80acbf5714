package com.lorrelin.archives.data

/** 保存角色权限串 */
data class SaveGrantsBean(val role_id: Int, val grant_str: String)
