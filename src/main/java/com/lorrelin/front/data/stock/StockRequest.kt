/*
 * Carries a paged stock query; the branch defaults to Parameters.getBranchWarehouse() and paging
 * starts at page 1 with 20 rows.
 */
package com.lorrelin.front.data.stock

import com.lorrelin.sqllibrary.util.Parameters

/**
 * bar_no and item_name have no defaults, so every caller must pass them, even as null.
 */
data class StockRequest(
    var softid:Int=Parameters.SoftId,
    var branch_no:String=Parameters.getBranchWarehouse(),
    var bar_no:String?,
    var item_name:String?,
    var cls_id:Int=0,
    var brand_id:Int=0,
    var webcls_id:Int=0,
    var stock_type:Int=0,
    var pageindex:Int=1,
    var pagesize:Int=20,
    var ischange:Boolean=true
)
