/*
 * Mutable record for one entry of a print list result, tied to a softid and a branch.
 */
package com.lorrelin.front.data.scanCodeToOrder

/**
 * All fields default to null, and new_date is held as a Long rather than as text.
 */
data class SysYunPrintListResult(
    var softid: Int? = null,
    var branch_no: String? = null,
    var branch_name: String? = null,
    var ypt_jg: String? = null,
    var ypt_code: String? = null,
    var ypt_name: String? = null,
    var ypt_pp: Int? = null,
    var ypt_type: Int? = null,
    var new_date: Long? = null,
    var ypt_yy_type: Int? = null
)
