/*
 * Pairs a list of detail rows with a single summary record.
 */
package com.lorrelin.report.entity

data class PurchaseSupResult(
    val pursuplist: List<PurchaseSupDetail>,
    val pursupcount: PurchaseSupSum
)
