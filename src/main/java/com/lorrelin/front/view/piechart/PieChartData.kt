package com.lorrelin.front.view.piechart

/**
 * 饼图的一块：名称、数值
 */
data class PieChartData(val name: String, val value: Float)
