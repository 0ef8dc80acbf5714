/*
 * Links viptype_id to a branch; all three fields are required and non-null.
 */
package com.lorrelin.front.data.vip

data class VipTypeBranchResult(
    val branch_jg: String,
    val viptype_id: Int,//会员类型ID
    val branch_name: String
)
