/*
 * Wraps a single mutable branch_jg string in a data class.
 */
package com.lorrelin.report.entity

/**
 * Unlike the other entities, branch_jg has no default, so callers must pass it.
 */
data class GetVipType(
    var branch_jg: String
)
