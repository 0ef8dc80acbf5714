/*
 * Holds just one update_time Long, returned as a delete result.
 */
package com.lorrelin.documents.data.deliveryplan

data class DeletePlanStoreResult(
    val update_time: Long
)
