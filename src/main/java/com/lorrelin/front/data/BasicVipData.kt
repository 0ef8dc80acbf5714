/*
 * Groups two mutable PieChartData lists, newVipData and saleVipData, each starting empty.
 */
package com.lorrelin.front.data

import com.lorrelin.front.view.piechart.PieChartData

data class BasicVipData(
    val newVipData: MutableList<PieChartData> = ArrayList(),
    val saleVipData: MutableList<PieChartData> = ArrayList()
)
