/*
 * Lists payments per day and operator on the shared report screen: query fills one reused
 * GetPayment and asks the view model for a page, and each paymentData emission becomes one line
 * per row, with the stored total as the summary.
 */
package com.lorrelin.report.ui.paymentcount

import com.lorrelin.corelibrary.util.TimeUtil
import com.lorrelin.report.entity.GetPayment
import com.lorrelin.report.ui.ReportActivity

/** 收款统计：按日、收银员列出各付款方式的收款 */
class PaymentCountActivity : ReportActivity<PaymentCountViewModel>() {
    private val query = GetPayment()
    /**
     * Taken from a fresh GetPayment, so a null branch in query reverts to this starting value.
     */
    private val ownBranch = query.branch_jg
    /**
     * Only the callback given to getPaymentCount writes this; the summary shows whatever it holds
     * when paymentData emits.
     */
    private var total = 0.0
    override val titleText = "收款统计"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it ?: listOf()) }
        // The count passed to show is the size of this response's rows, and a null result shows an
        // empty list.
        mViewModel?.paymentData?.observe(this) { d ->
            val rows = d?.payCount ?: listOf()
            show(rows.map { c -> "${TimeUtil.stampToDate(c.date.toString(), "yyyy-MM-dd")} ${c.operName}  合计:${c.amount}  " + c.payData.joinToString("  ") { "${it.pay_name}:${it.amount}" } },
                rows.size, "收款合计:$total")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        query.branch_jg = branch ?: ownBranch
        query.start_date = start
        query.end_date = end
        mViewModel?.getPaymentCount(isNetWork(), query, page, { total = it }, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}
