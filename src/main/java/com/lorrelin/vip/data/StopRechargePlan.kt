/*
 * Carries a plan id and last date, with operator and branch defaulting from Parameters.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.util.Parameters

data class StopRechargePlan(
    val full_id: Int,
    val last_date: Long,
    val oper_id: String = Parameters.OperId,
    val oper_branch: String = Parameters.BranchNo
)
