/*
 * Holds one optional flow_id, null until a value is set.
 */
package com.lorrelin.front.data

data class AddWithoutResult(
    var flow_id: Int? = null
)
