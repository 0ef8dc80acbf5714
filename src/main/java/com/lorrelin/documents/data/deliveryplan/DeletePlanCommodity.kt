/*
 * Pairs a plan's psprc_id and update_time with the PlanCommodityList entries in dellist.
 */
package com.lorrelin.documents.data.deliveryplan

data class DeletePlanCommodity(
    val psprc_id:Int,
    val update_time: Long,
    val dellist:List<PlanCommodityList>
)
