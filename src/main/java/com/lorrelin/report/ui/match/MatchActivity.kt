/*
 * Shows the delivery reconciliation screen. A store filters by the receiving branch, and the head
 * office filters by the sending branch. Outgoing rows are listed first and incoming rows second in
 * one list, with totals for both directions taken from the server.
 */
package com.lorrelin.report.ui.match

import com.lorrelin.report.entity.GetMatch
import com.lorrelin.report.ui.ReportActivity
import com.lorrelin.sqllibrary.util.Parameters

/** 配送对账：配送出库与收货入库的明细；总部按出库机构查，门店按收货机构查（只看本店） */
class MatchActivity : ReportActivity<MatchViewModel>() {
    private val query = GetMatch()
    /**
     * Computed once at construction, so the screen's branch side never changes while it is open.
     */
    private val isInput = !Parameters.isHeadBranch()
    override val titleText = "配送对账"

    override fun startObserve() {
        // isInput is passed along so the branch list matches the side being filtered.
        mViewModel?.getBranch(isInput) { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        mViewModel?.matchData?.observe(this) { r ->
            val rows = r.sheetmolist.map { "出 ${it.sheet_no} ${it.item_name} ${it.unit_name}  ${it.qty}/${it.amt}" } +
                r.sheetmilist.map { "入 ${it.sheet_no} ${it.item_name} ${it.unit_name}  ${it.qty}/${it.amt}" }
            // The count is outgoing plus incoming rows on this page.
            show(rows, rows.size, "出库:${r.sheetmocount.tot_qty}/${r.sheetmocount.tot_amt}  入库:${r.sheetmicount.tot_qty}/${r.sheetmicount.tot_amt}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // Only one of the two branch fields is ever set on this instance, because isInput is
        // fixed.
        if (isInput) query.dest_branchjg = branch else query.sour_branchjg = branch
        query.start_date = start
        query.end_date = end
        // The page is passed to getMatchData, and isInput tells it which side is being queried.
        mViewModel?.getMatchData(isNetWork(), query, page, isInput, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}
