/*
 * Fetches two report periods from the server and turns them into the three LiveData values the
 * home report page draws: sales amounts by channel, member pie charts, and a summary of average
 * ticket, sale count and fill_amt for each period.
 */
package com.lorrelin.front.ui.mainFragment

import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.front.data.BasicFragData
import com.lorrelin.front.data.BasicSaleAmountData
import com.lorrelin.front.data.BasicVipData
import com.lorrelin.front.data.report.ReportBean
import com.lorrelin.front.data.report.ReportResult
import com.lorrelin.front.http.HttpUtil
import com.lorrelin.front.view.piechart.PieChartData
import com.lorrelin.front.view.piechart.VtDateValueBean

/**
 * 主页报表：本期(req)与上期(req2)的销售金额柱状图、会员饼图、汇总
 */
class BasicFragViewModel : BaseViewModel() {
    val saleAmountData = MutableLiveData<BasicSaleAmountData?>()
    val vipData = MutableLiveData<BasicVipData?>()
    val summaryData = MutableLiveData<BasicFragData>()

    /** isNet 为 true（网络不通）时不查询 */
    fun getReportData(isNet: Boolean, req: ReportBean, req2: ReportBean, type: Int) {
        if (isNet) return
        launchOnUITryCatch({
            loadingShow?.invoke("加载中")
            // The periods are fetched in turn, current first, and finallyBlock hides the loading
            // box whatever the outcome.
            val now = HttpUtil.getReportDataAsync(req)
            val before = HttpUtil.getReportDataAsync(req2)
            if (now?.result != 0 || before?.result != 0) {
                // Shows the note of the first failing response and clears both charts; summaryData
                // keeps its old value.
                errToast?.invoke((if (now?.result != 0) now else before)?.resultNote.toString())
                saleAmountData.value = null
                vipData.value = null
                return@launchOnUITryCatch
            }
            // Reaching this point means both responses exist and have result 0.
            val a = now.data
            val b = before.data
            saleAmountData.value = BasicSaleAmountData(amounts(a), amounts(b))
            // The non-member slice is possale_nums minus vipsale_nums, so 120 sales with 45 by
            // members gives 75.
            vipData.value = BasicVipData(
                mutableListOf(PieChartData("本期", a.new_vip.toFloat()), PieChartData("上期", b.new_vip.toFloat())),
                mutableListOf(PieChartData("会员", a.vipsale_nums.toFloat()), PieChartData("非会员", (a.possale_nums - a.vipsale_nums).toFloat()))
            )
            // Average ticket is pos amount over pos count, so 3000 over 120 gives 25.0, and it is
            // 0.0 when there are no sales. The sale count is truncated to Int.
            summaryData.value = BasicFragData(custPrc(a), a.possale_nums.toInt(), a.fill_amt, custPrc(b), b.possale_nums.toInt(), b.fill_amt)
        }, finallyBlock = { loadingHide?.invoke() })
    }

    /** 柱子依次为小程序、pos、会员消费金额 */
    private fun amounts(r: ReportResult) = mutableListOf(
        VtDateValueBean("小程序", r.otosale_amt), VtDateValueBean("pos", r.possale_amt), VtDateValueBean("会员", r.vipsale_amt)
    )

    /** 客单价：pos 销售金额 / 笔数 */
    private fun custPrc(r: ReportResult) = if (r.possale_nums > 0) r.possale_amt / r.possale_nums else 0.0
}
