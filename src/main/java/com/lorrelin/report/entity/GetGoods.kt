/*
 * Carries query filters and paging values, taking the software id from Parameters.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * Unlike GetDeliver, branch_jg starts null for every branch, and pagesize is a val, so the page
 * size stays 100 unless it is passed in.
 */
data class GetGoods(
    val softid: Int = Parameters.SoftId,
    var branch_jg: String? = null,
    var ps_branchjg:String?=null,
    var oper_no:String?=null,
    var bar_no:String="",
    var item_name:String="",
    var cls_id:Int?=null,
    var brand_id:Int?=null,
    var start_date:Long=0,
    var end_date:Long=0,
    var pageindex:Int=1,
    val pagesize:Int=100,
    val ischange:Boolean=true)
