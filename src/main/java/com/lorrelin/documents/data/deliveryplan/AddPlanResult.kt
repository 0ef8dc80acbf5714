/*
 * Carries a plan's psprc_id, psprc_no and update_time as one value.
 */
package com.lorrelin.documents.data.deliveryplan

data class AddPlanResult(
    val psprc_id:Int,
    val psprc_no:String,
    val update_time: Long
)
