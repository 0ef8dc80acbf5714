/*
 * Bundles optional criteria for a report request: a date range, in_jg/out_jg, bar_no, item_name,
 * cls_id and brand_id, plus paging.
 */
package com.lorrelin.report.entity

import com.lorrelin.sqllibrary.util.Parameters

/**
 * softid and pagesize are val, so only the other fields can be reassigned after construction.
 */
data class GetAllocationInput(
    val softid: Int = Parameters.SoftId,
    var start_date:Long? = null,
    var end_date:Long?= null,
    var in_jg:String?= null,
    var out_jg:String?= null,
    var bar_no:String?= null,
    var item_name:String?= null,
    var cls_id:Int?= null,
    var brand_id:Int?= null,
    var pageindex:Int = 1,
    val pagesize:Int = 100
)
