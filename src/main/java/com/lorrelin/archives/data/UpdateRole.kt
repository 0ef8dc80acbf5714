package com.lorrelin.archives.data

/** 修改角色 */
data class UpdateRole(
    val role_id: Int,
    val role_name: String,
    val default_is_cashier: String,
    val default_is_buyer: String,
    val default_is_saleman: String,
    val default_is_dw: String,
    val default_is_ht: String,
    val update_time: String
)
