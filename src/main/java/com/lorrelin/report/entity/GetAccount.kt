/*
 * Carries optional item, branch and date-range criteria plus paging for a report request.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Paging defaults to page index 1 with a page size of 100.
 */
data class GetAccount(
    var item_id: Int? = null,
    var branch_no: String? = null,
    var start_date: Long? = null,
    var end_date: Long? = null,
    var pageindex: Int = 1,
    var pagesize: Int = 100,
    val softid:Int = Parameters.SoftId,
    val ischange: Boolean=true
)
