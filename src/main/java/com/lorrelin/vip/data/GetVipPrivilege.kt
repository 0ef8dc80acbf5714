package com.lorrelin.vip.data

/** 查会员特权列表 */
data class GetVipPrivilege(
    var branchNo: String? = null
)
