/*
 * Wraps one required string property, branch_jg, in a data class.
 */
package com.lorrelin.front.data.vip

data class BranchData(
    var branch_jg: String,
)
