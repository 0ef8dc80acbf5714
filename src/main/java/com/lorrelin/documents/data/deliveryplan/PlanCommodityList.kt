/*
 * Pairs an item_id with a unit_id as one immutable value.
 */
package com.lorrelin.documents.data.deliveryplan

data class PlanCommodityList(
    val item_id:Int,
    val unit_id:Int
)
