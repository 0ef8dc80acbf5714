/*
 * Immutable holder pairing a list of SaleSumDetail rows with one SaleSum value.
 */
package com.lorrelin.report.entity

data class SaleSumResult(
        val postotlist: List<SaleSumDetail>,
        val postotcount: SaleSum
)
