/*
 * Fills MPAndroidChart charts for the home-page reports. initDoubleBarChart only sets the
 * empty-chart text, bar charts get one colored data set per series, and pie charts get one data
 * set built from PieChartData slices. Each setter ends with invalidate so the chart redraws.
 */
package com.lorrelin.front.view.piechart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

/**
 * 主页报表的图表：双柱状图（本期、上期）、饼图
 */
object MPChartHelper {

    fun initDoubleBarChart(chart: BarChart) {
        chart.setNoDataText("暂无数据")
    }

    /** 每个系列一组柱子，x 为 xLabels 的下标，柱子带上它的名称 */
    fun showDoubleBarChart(xLabels: List<String>, values: Map<String, List<Float>>, colors: List<Int>, chart: BarChart) {
        // Series follow the map's iteration order, which decides their colors; an x index past
        // xLabels gets a null label.
        val sets = values.entries.mapIndexed { i, (name, list) ->
            BarDataSet(list.mapIndexed { x, v -> BarEntry(x.toFloat(), v, xLabels.getOrNull(x)) }, name).apply {
                // Colors cycle when there are more series than colors, so the list must not be
                // empty: three series with two colors use colors 0, 1, 0.
                color = colors[i % colors.size]
            }
        }
        chart.data = BarData(*sets.toTypedArray())
        chart.invalidate()
    }

    fun setPieChart(chart: PieChart, list: List<PieChartData>, centerText: String, label: String) {
        chart.centerText = centerText
        chart.data = PieData(PieDataSet(list.map { PieEntry(it.value, it.name) }, label))
        chart.invalidate()
    }
}
