/*
 * Pairs a psprc_id and update_time with the PlanStoreList entries held in dellist.
 */
package com.lorrelin.documents.data.deliveryplan

data class DeletePlanStore(
    val psprc_id: Int,
    val update_time: Long,
    val dellist: List<PlanStoreList>
)
