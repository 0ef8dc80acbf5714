/*
 * Holds query filters and paging values, with the software id and branch taken from Parameters
 * when built.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Defaults are read at each construction, so a head branch leaves branch_jg null and any other
 * branch gets Parameters.BranchNo.
 */
data class GetDeliver(
    val softid: Int = Parameters.SoftId,
    var branch_jg: String? = if(Parameters.isHeadBranch()) null else Parameters.BranchNo,
    var jh_id:Int?=null,
    var oper_no:String?=null,
    var sheet_no:String="",
    var up_type:Int=-1,
    var start_date:Long=0,
    var end_date:Long=0,
    var pageindex:Int=1,
    var pagesize:Int=100,
    val ischange:Boolean=true)
