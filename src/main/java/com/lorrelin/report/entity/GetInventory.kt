/*
 * A data class that holds filter, date-range and paging fields, so instances compare, print and
 * copy by value.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * softid and ischange are read-only; softid takes Parameters.SoftId each time an instance is built
 * without it.
 */
data class GetInventory(
    val softid: Int = Parameters.SoftId,
    var branch_no: String? = null,
    var sheet_no: String? = null,
    var oper_no: String? = null,
    var bar_no: String = "",
    var item_name: String = "",
    var cls_id: Int? = null,
    var sup_id: Int? = null,
    var brand_id: Int? = null,
    var start_date: Long = 0,
    var end_date: Long = 0,
    var pageindex: Int = 1,
    var pagesize: Int = 100,
    val ischange: Boolean = true,
    var sort_type: Int? = 0,
    var yk_type: Int? = 0,
)
