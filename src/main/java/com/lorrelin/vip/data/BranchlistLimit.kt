/*
 * Immutable value grouping act_id, branch_jg, branch_name and softid as one record.
 */
package com.lorrelin.vip.data

data class BranchlistLimit(
    val act_id: Int,
    val branch_jg: String,
    val branch_name: String,
    val softid: Int
)
