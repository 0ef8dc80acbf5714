/*
 * Holds criteria and paging for a report request, with branch_jg preset from Parameters.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * branch_jg defaults to null when Parameters.isHeadBranch() is true and to Parameters.BranchNo
 * otherwise. Unlike in GetAccount, the dates here are non-null and default to 0.
 */
data class GetBill(
    val softid: Int = Parameters.SoftId,
    var branch_jg: String? = (if (Parameters.isHeadBranch()) null else Parameters.BranchNo),
    var sup_id: Int? = null,
    var sheet_no: String? = null,
    var settle_type: Int = 0,
    var start_date: Long = 0,
    var end_date: Long = 0,
    var pageindex: Int = 1,
    var pagesize: Int = 100,
    val ischange:Boolean= true
)
