/*
 * Holds one record of nullable ids, names, an add type and an add value, each defaulting to null.
 */
package com.lorrelin.sqllibrary.data.autoPush

data class VdCyOrderMake(
    val item_id: Int? = null,
    val make_flow: Int? = null,
    val make_id: Int? = null,
    val maketype_id: Int? = null,
    val add_type: Int? = null,
    val add_value: Double? = null,
    val make_name: String? = null,
    val maketype_name: String? = null
)
