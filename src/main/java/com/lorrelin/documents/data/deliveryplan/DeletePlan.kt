/*
 * Pairs a plan's psprc_id with its update_time as a single value.
 */
package com.lorrelin.documents.data.deliveryplan

data class DeletePlan(
    val psprc_id:Int,
    val update_time: Long
)
