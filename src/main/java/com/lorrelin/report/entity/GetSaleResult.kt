/*
 * Pairs a list of SaleDetail rows with one SaleSum value.
 */
package com.lorrelin.report.entity

data class GetSaleResult constructor(
    val posdetaillist: List<SaleDetail>,
    val posdetailcount: SaleSum
)
