/*
 * Immutable holder pairing a list of StockDetail rows with one StockSum value.
 */
package com.lorrelin.report.entity

data class StockResult(
        val strocklist: List<StockDetail>,
        val strockcount: StockSum
)
