/*
 * Shows the supplier statement screen. Each query fills one reused GetBill with the branch, raw
 * dates and page, and requests 100 rows. The observer lists each sheet and uses the server's
 * totals for the count and footer.
 */
package com.lorrelin.report.ui.bill

import com.lorrelin.report.entity.BillResult
import com.lorrelin.report.entity.GetBill
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.report.ui.ReportActivity
import com.lorrelin.report.ui.ReportViewModel

class SupBillViewModel : ReportViewModel<BillResult>()

/** 供应商对账：已审核入库、退货单的单据金额、已结算、未付金额 */
class SupBillActivity : ReportActivity<SupBillViewModel>() {
    private val query = GetBill()
    /**
     * Captured once from GetBill's initial value, before any query changes it.
     */
    private val ownBranch = query.branch_jg
    override val titleText = "供应商对账"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        mViewModel?.report?.observe(this) { r ->
            val c = r.supplicount
            // Only settle_status "2" is shown as 已结算; any other value is shown as 未结算.
            show(r.supplilist.map { "${it.sheet_no} ${it.sup_name}  单据:${it.sheet_amt}  已付:${it.pay_amt}  未付:${it.notpay_amt}  ${if (it.settle_status == "2") "已结算" else "未结算"}" },
                c.rec_tot, "单据金额:${c.sheet_amt}  已付:${c.pay_amt}  结算:${c.settle_amt}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // The "全部" choice (null) falls back to ownBranch rather than removing the branch filter.
        query.branch_jg = branch ?: ownBranch
        // Dates are passed unchanged, so 0 goes to the server as 0, not as null.
        query.start_date = start
        query.end_date = end
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getSupBill(query, page, 100) }
    }
}
