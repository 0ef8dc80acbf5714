package com.lorrelin.archives.data

/** 删除角色 */
data class DeleteRole(val role_id: Int)
