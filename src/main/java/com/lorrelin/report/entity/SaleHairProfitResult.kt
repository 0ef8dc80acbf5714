/*
 * Pairs a list of HairProfitDetail rows with one HairProfitSum value.
 */
package com.lorrelin.report.entity

data class SaleHairProfitResult(
    val posmllist: List<HairProfitDetail>,
    val posmlcount: HairProfitSum
)
