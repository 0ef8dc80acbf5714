/*
 * A data class that holds filter, date-range and paging fields; unlike GetInventory, each text
 * filter here is nullable.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * pagesize is read-only, so only pageindex can be reassigned for paging; it starts at 1 with 100
 * per page.
 */
data class GetMatch(
    val softid: Int = Parameters.SoftId,
    var branch_jg: String? = null,
    var sour_branchjg: String? = null,
    var dest_branchjg: String? = null,
    var oper_no: String? = null,
    var bar_no: String? = null,
    var item_name: String? = null,
    var cls_id: Int? = null,
    var brand_id: Int? = null,
    var start_date: Long = 0,
    var end_date: Long = 0,
    var pageindex: Int = 1,
    val pagesize: Int = 100,
    val ischange: Boolean = true,
)
