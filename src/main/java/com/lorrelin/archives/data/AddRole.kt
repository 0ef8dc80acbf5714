package com.lorrelin.archives.data

/** 新增（或修改）角色：名称和默认身份标志（"1"是 "0"否） */
data class AddRole(
    val role_name: String,
    val cashier_flag: String,
    val buyer_flag: String,
    val saleman_flag: String,
    val dw_flag: String,
    val ht_flag: String
)
