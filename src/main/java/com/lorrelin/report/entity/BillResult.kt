/*
 * Pairs the list of BillDetail rows with one BillSum record held in supplicount.
 */
package com.lorrelin.report.entity

data class BillResult(
    val supplilist: List<BillDetail>,
    val supplicount: BillSum
)
