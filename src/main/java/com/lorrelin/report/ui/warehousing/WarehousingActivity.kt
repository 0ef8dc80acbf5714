/*
 * Shows the receiving report on the shared screen: query fills a reused GetPurchase and calls
 * getWarehousing for a page. Each warehousing emission lists every receipt row with its gift and
 * returned quantities, and the count comes from sheetpicount.rec_tot.
 */
package com.lorrelin.report.ui.warehousing

import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.ui.ReportActivity

/** 入库报表：已审核入库单的明细（含赠送、已退货数量） */
class WarehousingActivity : ReportActivity<WarehousingViewModel>() {
    private val query = GetPurchase()
    /**
     * The initial branch_jg of a fresh GetPurchase, which query sends when no branch is chosen.
     */
    private val ownBranch = query.branch_jg
    override val titleText = "入库报表"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        mViewModel?.warehousing?.observe(this) { r ->
            show(r.sheetpilist.map { "${it.sheet_no} ${it.branch_name} ${it.sup_name} ${it.item_name} ${it.unit_name}  入库:${it.qty}(赠${it.give_qty})×${it.prc}=${it.amt}  已退:${it.ret_qty}" },
                r.sheetpicount.rec_tot, "入库数量:${r.sheetpicount.tot_qty}  入库金额:${r.sheetpicount.tot_amt}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        query.branch_jg = branch ?: ownBranch
        query.start_date = start
        query.end_date = end
        mViewModel?.getWarehousing(isNetWork(), query, page, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}
