/*
 * Wraps a full_id; if omitted, oper_id and oper_branch take the Parameters values current at
 * construction.
 */
package com.lorrelin.vip.data

import com.lorrelin.sqllibrary.util.Parameters

data class DeleteRecharge(
    val full_id: Int,
    val oper_id: String = Parameters.OperId,
    val oper_branch: String = Parameters.BranchNo
)
