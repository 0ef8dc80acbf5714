/*
 * Shows the requisition report on the shared report screen: query fills a reused GetGoods and asks
 * the view model for a page, and each goodsData emission becomes one line per row, with the server
 * count and totals.
 */
package com.lorrelin.report.ui.requiregoods

import com.lorrelin.report.entity.GetGoods
import com.lorrelin.report.ui.ReportActivity

/** 要货报表：已审核要货单的明细，要货与已配送数量 */
class GoodsActivity : ReportActivity<GoodsViewModel>() {
    private val query = GetGoods()
    override val titleText = "要货报表"

    override fun startObserve() {
        // getBranch is called here without an error callback.
        mViewModel?.getBranch()
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        mViewModel?.goodsData?.observe(this) { r ->
            val c = r.sheetbocount
            show(r.sheetbolist.map { "${it.branch_name} ${it.item_name} ${it.unit_name}  要货:${it.qty}×${it.prc}=${it.amt}  配送:${it.ps_qty}/${it.ps_amt}" },
                c.rec_tot, "要货数量:${c.tot_qty}  要货金额:${c.tot_amt}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // A null branch is passed on as null.
        query.branch_jg = branch
        query.start_date = start
        query.end_date = end
        mViewModel?.getGoods(isNetWork(), query, page, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}
