/*
 * A data class that carries a single value, branch_jg.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * branch_jg is read from Parameters.BranchNo whenever it is omitted at construction.
 */
data class GetJihao(
    val branch_jg: String = Parameters.BranchNo,
)
