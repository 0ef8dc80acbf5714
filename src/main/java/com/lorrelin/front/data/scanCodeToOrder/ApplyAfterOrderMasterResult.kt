/*
 * Result wrapping one nullable sheet id that defaults to null.
 */
package com.lorrelin.front.data.scanCodeToOrder

data class ApplyAfterOrderMasterResult(
   var sheet_id :Int? = null
)
