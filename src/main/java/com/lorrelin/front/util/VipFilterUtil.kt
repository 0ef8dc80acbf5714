/*
 * Checks a branch list for an entry matching the branch; a null or empty list gives false.
 */
package com.lorrelin.front.util

import com.lorrelin.front.data.vip.VipTypeBranchResult

/** 会员类型是否可在本机构使用：类型的适用机构里有 branchNo */
object VipFilterUtil {
    fun filter(list: List<*>?, branchNo: String?): Boolean =
        list?.any { it is VipTypeBranchResult && it.branch_jg == branchNo } == true
}
