/*
 * Picks stock by branch and item id; both default to null.
 */
package com.lorrelin.front.data.stock

data class StockSearch(
    var branch_no:String?=null,
    var item_id:Int?=null
)
