/*
 * Holds the filter and paging values for a sale query, with unset filters as null, both dates as 0
 * and paging at page 1 of 100.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Defaults read Parameters each time an instance is built: branch_jg takes BranchNo only when the
 * current branch is not the head branch.
 */
data class GetSale constructor(
    val softid: Int = Parameters.SoftId,
    //起始时间
    var start_date: Long = 0,
    //结束时间
    var end_date: Long = 0,
    //单号
    var sheet_no: String? = null,
    //商品名称
    var item_name: String? = null,
    //业务员
    var oper_no: String? = null,
    //条码编码
    var bar_no: String? = null,
    //分类
    var cls_id: Int? = null,
    //品牌
    var brand_id: Int? = null,
    var branch_jg: String? = if (!Parameters.isHeadBranch()) Parameters.BranchNo else null,
    var pageindex: Int = 1,
    var pagesize: Int = 100,
    val ischange: Boolean = true
)
