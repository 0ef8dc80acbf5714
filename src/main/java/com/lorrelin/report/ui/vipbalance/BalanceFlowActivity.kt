/*
 * Shows the stored-value flow report on the shared screen: query fills a GetVipBalance and asks
 * the view model for a page. Each balanceFlow emission is rendered with the operation time
 * formatted to minutes, plus a summary that sums oper_spare.
 */
package com.lorrelin.report.ui.vipbalance

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.report.entity.GetVipBalance
import com.lorrelin.report.ui.ReportActivity

/** 储值流水：会员充值、退款、消费后的余额 */
class BalanceFlowActivity : ReportActivity<BalanceFlowViewModel>() {
    private val query = GetVipBalance()
    override val titleText = "储值流水"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // The count is the list size, and the summed change covers only the rows in this response,
        // passed through MyDataConvert.DoubleToDouble3.
        mViewModel?.balanceFlow?.observe(this) { r ->
            val l = r.spareflowlist
            show(l.map { "${TimeUtil.stampToDate(it.oper_date.toString(), "yyyy-MM-dd HH:mm")} ${it.branch_name} ${it.vip_no} ${it.vip_name} ${it.oper_type}  储值:${it.oper_spare}  赠送:${it.oper_give}  余额:${it.spare_amt}" },
                l.size, "储值变动:${MyDataConvert.DoubleToDouble3(l.sumOf { it.oper_spare })}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // A null branch is sent as an empty string, and zero or negative dates become null instead
        // of being sent.
        query.branch_jg = branch ?: ""
        query.start_date = start.takeIf { it > 0 }
        query.end_date = end.takeIf { it > 0 }
        mViewModel?.getVipBalanceFlow(isNetWork(), query, page, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}
