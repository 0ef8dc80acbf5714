/*
 * Holds the filter and paging values for a stock query: softid and stock_type have no default, and
 * other filters default to null.
 */
package com.lorrelin.report.entity

data class GetStock constructor(
    val softid: Int,
    var branch_no: String? = null,
    var cls_id: Int? = null,
    var brand_id: Int? = null,
    var bar_no: String? = null,
    var item_name: String? = null,
    var stock_type: Int,
    var pageindex: Int = 1,
    var pagesize: Int = 100,
    val ischange: Boolean = true
)
