/*
 * Drives a sales report screen that compares a chosen date window with the window just before it.
 * A spinner selection sets mDateTyPe and calls toQuery. toQuery builds two ReportBean ranges, one
 * for the current window and one for the previous window, and hands both to the view model. Three
 * LiveData observers then draw a double bar chart, two pie charts and the summary text views. The
 * observers do nothing until mState is raised by the first query. mDateTyPe is shared state: it
 * picks both request ranges and also the labels written when the results arrive, so it must not
 * change between the request and the rendering.
 */
package com.lorrelin.front.ui.mainFragment

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lorrelin.corelibrary.base.BaseApp
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmFragment
import com.lorrelin.corelibrary.data.LogMessage
import com.lorrelin.corelibrary.net.MyNet
import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.MyLog
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.front.R
import com.lorrelin.front.data.BasicFragData
import com.lorrelin.front.data.report.ReportBean
import com.lorrelin.front.util.SpinnerUtil
import com.lorrelin.front.view.piechart.MPChartHelper
import com.lorrelin.front.view.piechart.PieChartData
import com.lorrelin.front.view.piechart.VtDateValueBean
import com.lorrelin.sqllibrary.util.LogSaveUtil
import com.lorrelin.sqllibrary.util.Parameters

/**
 * The view model class comes from providerVMClass and the layout from setLayoutRes; the base
 * fragment is expected to call init and startObserve.
 */
class BasicFragment : BaseMvvmFragment<BasicFragViewModel>() {

    companion object {
        /**
         * Each constant equals the spinner position that selects it, from 0 for the current day to
         * 4 for 30 days.
         */
        private const val DATA_CURRENT = 0
        private const val DATA_3 = 1
        private const val DATA_7 = 2
        private const val DATA_15 = 3
        private const val DATA_30 = 4
    }

    /**
     * Holds one of the DATA_ constants. The two request builders, the bar legends and the summary
     * prefixes all read it.
     */
    private var mDateTyPe = DATA_CURRENT //当前选择的是哪一种日期方式

    /**
     * Stays false until toQuery runs, so a value the LiveData already holds is not rendered before
     * any query from this fragment.
     */
    private var mState = false //切页刷新
    private val util by lazy { SpinnerUtil() }

    /**
     * Scratch strings in the form "yyyy-MM-dd HH:mm:ss". Each request builder overwrites both
     * fields, so their content is only meaningful right after a builder returns.
     */
    private var mStartData = ""
    private var mEndData = ""

    override fun setLayoutRes(): Int {
        return R.layout.front_fragment_basic
    }

    /**
     * The charts are drawn once with empty lists, so both chart views are configured before any
     * data arrives.
     */
    override fun init() {
        initSpinner()
        LogSaveUtil.save(LogMessage("0", "进入报表主页面"))
        setPieChart(mutableListOf(), mutableListOf())
        setLineChart(mutableListOf(), mutableListOf())
    }

    private fun initSpinner() {
        val dateList = listOf("当天", "3天", "7天", "15天", "30天")
        util
        val spinner = requireView().findViewById<Spinner>(R.id.date_sp)
        val context = BaseApp.context
        // Moves the dropdown away from the spinner by a fixed pixel offset.
        spinner.dropDownHorizontalOffset = 10
        spinner.dropDownVerticalOffset = 60
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, dateList)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                l: Long
            ) {
                // Clears the text for a tapped bar, because that text described the previous
                // window's data.
                requireView().findViewById<TextView>(R.id.tv_select_content).text = ""
                // The position maps to the constant with the same value. A position outside 0..4
                // keeps the previous type and still queries.
                when (position) {
                    0 -> mDateTyPe = DATA_CURRENT
                    1 -> mDateTyPe = DATA_3
                    2 -> mDateTyPe = DATA_7
                    3 -> mDateTyPe = DATA_15
                    4 -> mDateTyPe = DATA_30
                }
                toQuery()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * mState is raised before the request, so every observer renders whatever this query delivers.
     */
    private fun toQuery() {
        mState = true
        // Kotlin evaluates the arguments left to right, so getReqData() runs before getPreviousPeriodReqData().
        // Both write mStartData and mEndData, so afterwards these fields hold the previous-period
        // range, not the current one.
        mViewModel?.getReportData(MyNet.netCheck(mActivity as Activity), getReqData(), getPreviousPeriodReqData(), mDateTyPe)
    }

    override fun startObserve() {
        mViewModel?.let { viewModel ->
            viewModel.saleAmountData.observe(this) { it ->
                if (mState) {
                    //内容为nil，应该显示为空页面内容
                    it?.let {
                        // A non-null result hides the empty-state include and draws both series. A
                        // null result shows the include and hides the chart instead.
                        requireView().findViewById<View>(R.id.barChart_include).visibility = View.GONE
                        requireView().findViewById<BarChart>(R.id.barchart_amt).visibility = View.VISIBLE
                        setLineChart(it.dateValueList, it.dateValueList2)
                    } ?: let {
                        requireView().findViewById<View>(R.id.barChart_include).visibility = View.VISIBLE
                        requireView().findViewById<BarChart>(R.id.barchart_amt).visibility = View.GONE
                    }
                }
            }
            // Same visibility switch as the bar chart, applied to the layout holding both pie
            // charts.
            viewModel.vipData.observe(this) {
                if (mState) {
                    it?.let {
                        requireView().findViewById<View>(R.id.pieChart_include).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.pieChart_ll).visibility =
                            View.VISIBLE
                        setPieChart(it.saleVipData, it.newVipData)
                    } ?: let {
                        requireView().findViewById<View>(R.id.pieChart_include).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.pieChart_ll).visibility =
                            View.GONE
                    }
                }
            }
            //其他
            viewModel.summaryData.observe(this) {
                // Summary figures are only written after a query, and their prefix text depends on
                // the current mDateTyPe.
                if (mState) {
                    setOther(it)
                }
            }
        }
    }

    //当前时间请求数据
    private fun getReqData(): ReportBean {
        // The start offset is one less than the window length and the end is today, so the range
        // counts today. DATA_7 passes offset 6 to TimeConvert, which spans offsets 6 through 0,
        // seven days in all.
        when (mDateTyPe) {
            DATA_CURRENT -> {
                mStartData = TimeUtil.getTime("yyyy-MM-dd") + " 00:00:00"
            }
            DATA_3 -> {
                mStartData = TimeUtil.TimeConvert(2) + " 00:00:00"
            }
            DATA_7 -> {
                mStartData = TimeUtil.TimeConvert(6) + " 00:00:00"
            }
            DATA_15 -> {
                mStartData = TimeUtil.TimeConvert(14) + " 00:00:00"
            }
            DATA_30 -> {
                mStartData = TimeUtil.TimeConvert(29) + " 00:00:00"
            }
        }
        // The end is the last second of today for every window type.
        mEndData = TimeUtil.getTime("yyyy-MM-dd") + " 23:59:59"
        // A head branch sends a null branch_jg and any other branch sends its BranchNo. Both date
        // strings are converted with date2Stamp using a second argument of 0.
        return ReportBean().apply {
            softid = Parameters.SoftId
            branch_jg = if (Parameters.isHeadBranch())
                null
            else Parameters.BranchNo
            start_date = TimeUtil.date2Stamp(mStartData, 0)
            end_date = TimeUtil.date2Stamp(mEndData, 0)
        }
    }

    //前一段时间请求数据
    private fun getPreviousPeriodReqData(): ReportBean {
        // The previous window covers as many day offsets as the current one, ending one offset
        // before the current start. DATA_3 spans offsets 5..3 (3 days), DATA_7 spans 13..7,
        // DATA_15 spans 29..15 and DATA_30 spans 59..30. DATA_CURRENT uses offset 1 for both ends.
        when (mDateTyPe) {
            DATA_CURRENT -> { //昨日
                mStartData = TimeUtil.TimeConvert(1) + " 00:00:00"
                mEndData = TimeUtil.TimeConvert(1) + " 23:59:59"
            }
            DATA_3 -> { //前三天
                mStartData = TimeUtil.TimeConvert(5) + " 00:00:00"
                mEndData = TimeUtil.TimeConvert(3) + " 23:59:59"
            }
            DATA_7 -> { //前七天
                mStartData = TimeUtil.TimeConvert(13) + " 00:00:00"
                mEndData = TimeUtil.TimeConvert(7) + " 23:59:59"
            }
            DATA_15 -> { //前十五天
                mStartData = TimeUtil.TimeConvert(29) + " 00:00:00"
                mEndData = TimeUtil.TimeConvert(15) + " 23:59:59"
            }
            DATA_30 -> { //前30天
                mStartData = TimeUtil.TimeConvert(59) + " 00:00:00"
                mEndData = TimeUtil.TimeConvert(30) + " 23:59:59"
            }
        }
        // Built exactly like the current-period request. Only the range stored in mStartData and
        // mEndData differs.
        return ReportBean().apply {
            softid = Parameters.SoftId
            branch_jg = if (Parameters.isHeadBranch())
                null
            else Parameters.BranchNo
            start_date = TimeUtil.date2Stamp(mStartData, 0)
            end_date = TimeUtil.date2Stamp(mEndData, 0)
        }
    }

    /**
     * Draws the member purchase-count share into chart_vip and the new-member share into
     * chart_mall. init calls it with empty lists.
     */
    private fun setPieChart(saleNumsData: List<PieChartData>, newVipData: List<PieChartData>) {
        //会员消费次数占比
        MPChartHelper.setPieChart(requireView().findViewById(R.id.chart_vip), saleNumsData, "消费占比", "会员消费次数")
        //会员新增数量占比
        MPChartHelper.setPieChart(requireView().findViewById(R.id.chart_mall), newVipData, "会员占比", "新增会员数")
    }

    /**
     * Draws the current and previous window as paired bars on barchart_amt. The x labels come only
     * from the first list; the second list supplies values matched to those labels by position.
     */
    private fun setLineChart(
        dateValueList: List<VtDateValueBean>,
        dateValueList2: List<VtDateValueBean>
    ) {
        // 每一个系列的点的颜色列表，柱状图可以自定义每个柱子的颜色，(这里由于有两种柱状图，所以采用其他方式设置)
        val colors = mutableListOf<Int>(
            ResourcesCompat.getColor(
                BaseApp.context.resources,
                R.color.corelibrary_red3,
                null
            ),
            ResourcesCompat.getColor(BaseApp.context.resources, R.color.corelibrary_brown, null)
        )
        MyLog.i("柱状图==")
        // The chart is re-initialised on every call, before new data is pushed into it.
        MPChartHelper.initDoubleBarChart(requireView().findViewById(R.id.barchart_amt))
        val values = mutableMapOf<String, List<Float>>()
        val date = mutableListOf<String>()
        val chartData1 = mutableListOf<Float>()
        val chartData2 = mutableListOf<Float>()
        dateValueList.forEach {
            date.add(it.getsYearMonth())
            chartData1.add(it.getfValue().toFloat())
        }
        dateValueList2.forEach {
            chartData2.add(it.getfValue().toFloat())
        }

        // These keys become the legend labels. Because mutableMapOf keeps insertion order, the
        // current window's series is added first.
        var key1 = ""
        var key2 = ""

        when (mDateTyPe) {
            DATA_CURRENT -> {
                key1 = "今天"
                key2 = "昨天"
            }
            DATA_3 -> { //前三天
                key1 = "近3天"
                key2 = "前3天"
            }
            DATA_7 -> { //前七天
                key1 = "近7天"
                key2 = "前7天"
            }
            DATA_15 -> { //前十五天
                key1 = "近15天"
                key2 = "前15天"
            }
            DATA_30 -> { //前30天
                key1 = "近30天"
                key2 = "前30天"
            }
        }
        //需要呈现的数据，key对应图例
        values[key1] = chartData1
        values[key2] = chartData2
        MPChartHelper.showDoubleBarChart(
            date,
            values,
            colors,
            requireView().findViewById(R.id.barchart_amt)
        )

        //设置柱子的监听事件
        requireView().findViewById<BarChart>(R.id.barchart_amt).setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // The tapped bar's x value selects the channel name: 0 is mini-program spending, 1 is
            // POS spending and 2 is member spending. Any other x gives an empty name.
            override fun onValueSelected(e: Entry, h: Highlight) {
                var dataSets: IDataSet<*>? = null
                dataSets = requireView().findViewById<BarChart>(R.id.barchart_amt).barData.getDataSetForEntry(e)

                // The cast assumes the chart holds only bar data sets, which is true for the data
                // built above.
                val dataSet = dataSets as BarDataSet
                val select = when (e.x.toInt()) {
                    0 -> "小程序消费金额"
                    1 -> "pos消费金额"
                    2 -> "会员消费金额"
                    else -> ""
                }

                // The amount is read from the tapped data set at the index equal to the entry's x.
                // This relies on each entry's x matching its position in the list.
                val price = MyDataConvert.doubleToString2(dataSet.values[e.x.toInt()].y.toDouble())
                // Builds text such as the series label "近7天", then the channel name, then the
                // formatted amount followed by 元.
                requireView().findViewById<TextView>(R.id.tv_select_content).text = "${dataSet.label} $select 为$price" + "元"
            }

            // Clears the text once no bar is selected.
            override fun onNothingSelected() {
                requireView().findViewById<TextView>(R.id.tv_select_content).text = ""
            }

        })
    }

    //1.其他赋值
    //2.右侧价格赋值
    @SuppressLint("SetTextI18n")
    private fun setOther(data: BasicFragData) {
        // Current-period figures get a ￥ prefix. The purchase count gets the suffix 次 instead of a
        // currency mark.
        val cust_prc = "￥" + MyDataConvert.doubleToString(data.cust_prc)
        val possale_nums = data.possale_nums.toString() + "次"
        val fill_amt = "￥" + MyDataConvert.doubleToString(data.fill_amt)
        requireView().findViewById<TextView>(R.id.cust_prc).text = cust_prc
        requireView().findViewById<TextView>(R.id.possale_nums).text = possale_nums
        requireView().findViewById<TextView>(R.id.fill_amt).text = fill_amt
        var key = ""
        // The prefix names the same previous window that getPreviousPeriodReqData requested, so the figures
        // below are labelled with their period.
        when (mDateTyPe) {
            DATA_CURRENT -> {
                key = "昨天："
            }
            DATA_3 -> { //前三天
                key = "前3天："
            }
            DATA_7 -> { //前七天
                key = "前7天："
            }
            DATA_15 -> { //前十五天
                key = "前15天："
            }
            DATA_30 -> { //前30天
                key = "前30天："
            }
        }
        // Previous-period figures put the period prefix in front and add 元 at the end. With
        // DATA_7, for example, the text is "前7天：", then the formatted value, then 元.
        val cust_prc2 = "${key}" + MyDataConvert.doubleToString(data.cust_prc2) + "元"
        val possale_nums2 = "${key}" + data.possale_nums2.toString() + "次"
        val fill_amt2 = "${key}" + MyDataConvert.doubleToString(data.fill_amt2) + "元"

        requireView().findViewById<TextView>(R.id.cust_prc2).text = cust_prc2
        requireView().findViewById<TextView>(R.id.possale_nums2).text = possale_nums2
        requireView().findViewById<TextView>(R.id.fill_amt2).text = fill_amt2
    }

    /**
     * Tells the base fragment which view model class to create for mViewModel.
     */
    override fun providerVMClass(): Class<BasicFragViewModel>? {
        return BasicFragViewModel::class.java
    }
}
