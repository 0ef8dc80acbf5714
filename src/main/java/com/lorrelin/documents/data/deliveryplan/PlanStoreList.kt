/*
 * Wraps one branch_jg string; DeletePlanStore keeps a list of these.
 */
package com.lorrelin.documents.data.deliveryplan

data class PlanStoreList(
    val branch_jg: String
)
