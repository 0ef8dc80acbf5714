/*
 * Holds a sheet's numeric id and text number together with a last_date string.
 */
package com.lorrelin.documents.data.priceAdjust

data class PrcAdjCreateResult(
    val last_date: String,
    val sheet_id: Int,
    val sheet_no: String
)
