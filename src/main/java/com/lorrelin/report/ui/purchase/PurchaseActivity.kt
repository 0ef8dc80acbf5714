/*
 * Shows the purchase report on the shared report screen. PurchaseViewModel adds nothing to
 * ReportViewModel, so its generic query and report pair carries PurchaseResult. query fills a
 * reused GetPurchase and hands the view model a lambda that calls HttpUtil.getPurchase, and each
 * report emission becomes one line per order row, with server totals as the summary.
 */
package com.lorrelin.report.ui.purchase

import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.PurchaseResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.report.ui.ReportActivity
import com.lorrelin.report.ui.ReportViewModel

class PurchaseViewModel : ReportViewModel<PurchaseResult>()

/** 采购报表：已审核采购订单的明细，订货与已入库数量 */
class PurchaseActivity : ReportActivity<PurchaseViewModel>() {
    private val query = GetPurchase()
    /**
     * The starting branch_jg of a fresh GetPurchase, used whenever query receives a null branch.
     */
    private val ownBranch = query.branch_jg
    override val titleText = "采购报表"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // The record count comes from sheetpocount.rec_tot, the server's total, not from the size
        // of this page's list.
        mViewModel?.report?.observe(this) { r ->
            show(r.sheetpolist.map { "${it.sheet_no} ${it.branch_name} ${it.sup_name} ${it.item_name} ${it.unit_name}  订货:${it.qty}×${it.prc}=${it.amt}  已入库:${it.pi_qty}" },
                r.sheetpocount.rec_tot, "订货数量:${r.sheetpocount.tot_qty}  订货金额:${r.sheetpocount.tot_amt}  入库数量:${r.sheetpocount.tot_pi_qty}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        query.branch_jg = branch ?: ownBranch
        query.start_date = start
        query.end_date = end
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getPurchase(query, page, 100) }
    }
}
