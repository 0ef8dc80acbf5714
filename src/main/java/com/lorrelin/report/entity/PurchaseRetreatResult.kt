/*
 * Pairs a list of retreat detail rows with one summary object.
 */
package com.lorrelin.report.entity

data class PurchaseRetreatResult(
    val sheetrolist: List<PurchaseRetreatDetail>,
    val sheetrocount: PurchaseRetreatSum
)
