/*
 * Carries the filters and paging for a payment report request, taking its source and branch
 * defaults from Parameters when built.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Defaults are evaluated at each construction, so a later change to Parameters affects only
 * objects created after it.
 */
data class GetPayment(
    var softid: Int = Parameters.SoftId, //数据来源
    var oper_no: String? = "",
    //branch_jg 机构号，为空则查看所有机构数据
    var branch_jg: String? =if(!Parameters.isHeadBranch())Parameters.BranchNo else "",
    var pay_id: Int? = null, //帐户
    var start_date: Long = 0L, //开始日期
    var end_date: Long = 0L, //结束日期
    var pageindex: Int = 1, //当前页
    var pagesize: Int = 20, //每页数量
    val ischange: Boolean = true
)
