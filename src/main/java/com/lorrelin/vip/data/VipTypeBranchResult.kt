package com.lorrelin.vip.data

/**
 * 获取vip类型的下属枝类型结果数据类
 */
data class VipTypeBranchResult(
    val branch_jg: String,
    val viptype_id: Int
)
