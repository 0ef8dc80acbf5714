/*
 * Request carrying one nullable sheet id that defaults to null.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class GetVdCyOrder(
    var sheet_id: Int? = null
)
