/*
 * All three fields are mutable and default to null, so callers may set any subset.
 */
package com.lorrelin.documents.data.deliveryplan

data class GetDeliveryPlan(
    var psprc_no: String? = null,
    var psprc_name: String? = null,
    var branch_jg: String? = null
)
