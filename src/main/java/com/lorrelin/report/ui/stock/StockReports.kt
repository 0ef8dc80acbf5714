/*
 * Holds three reports on the shared report screen, each paired with a ReportViewModel subclass
 * that only fixes the result type. Every activity requests branches and feeds them to setBranches.
 * Each report emission is rendered as text lines plus a count and a summary. In query, each
 * activity fills its reused request object and gives the view model a lambda that calls the
 * matching HttpUtil method with the page.
 */
package com.lorrelin.report.ui.stock

import com.lorrelin.report.entity.AccountResult
import com.lorrelin.report.entity.GetAccount
import com.lorrelin.report.entity.GetInventory
import com.lorrelin.report.entity.GetStock
import com.lorrelin.report.entity.InventoryResult
import com.lorrelin.report.entity.StockResult
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.report.ui.ReportActivity
import com.lorrelin.report.ui.ReportViewModel
import com.lorrelin.sqllibrary.util.Parameters

class StockViewModel : ReportViewModel<StockResult>()
class AccountViewModel : ReportViewModel<AccountResult>()
class InventoryReportViewModel : ReportViewModel<InventoryResult>()

/** 库存报表：各门店商品的账面库存、成本金额（不按日期） */
class StockActivity : ReportActivity<StockViewModel>() {
    /**
     * stock_type is fixed at 0, and the query carries Parameters.SoftId from construction.
     */
    private val query = GetStock(Parameters.SoftId, stock_type = 0)
    override val titleText = "库存报表"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // rec_tot is converted with toInt() before it is passed as the count.
        mViewModel?.report?.observe(this) { r ->
            val c = r.strockcount
            show(r.strocklist.map { "${it.branch_name} ${it.item_subno} ${it.item_name} ${it.unit_name}  库存:${it.stock_qty}  成本价:${it.cost_prc}  成本金额:${it.cost_amt}" },
                c.rec_tot.toInt(), "库存数量:${c.stock_qty}  成本金额:${c.cost_amt}")
        }
    }

    /**
     * start and end are ignored, so stock is queried without a date range.
     */
    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // When no branch is chosen, null is sent if Parameters.isHeadBranch() holds, and the
        // device's own Parameters.BranchNo otherwise. A chosen branch is sent as is.
        query.branch_no = branch ?: if (Parameters.isHeadBranch()) null else Parameters.BranchNo
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getStock(query, page, 100) }
    }
}

/** 商品台账：门店每张单据的商品进出，期初、期末数量 */
class AccountActivity : ReportActivity<AccountViewModel>() {
    private val query = GetAccount()
    override val titleText = "商品台账"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // The summary argument is an empty string, so this report has no totals line.
        mViewModel?.report?.observe(this) { r ->
            show(r.itemflowlist.map { "${it.sheet_no} ${it.sheet_name} ${it.item_name}  期初:${it.init_qty}  入:${it.in_qty}/${it.in_amt}  出:${it.out_qty}/${it.out_amt}  结存:${it.settle_qty}" },
                r.itemflowcount.rec_tot, "")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // Same branch rule as StockActivity: the head branch may leave branch_no null, and other
        // branches are pinned to their own number when none is chosen.
        query.branch_no = branch ?: if (Parameters.isHeadBranch()) null else Parameters.BranchNo
        query.start_date = start
        query.end_date = end
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getAccount(query, page, 100) }
    }
}

/** 盘点报表：已审核盘点单的商品盘点数、账面数、盈亏 */
class InventoryReportActivity : ReportActivity<InventoryReportViewModel>() {
    private val query = GetInventory()
    override val titleText = "盘点报表"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // Profit and loss per row and in total come from getYkQty and getYkAmt on the result
        // objects; the count uses sheetpdcount.rec_tot.
        mViewModel?.report?.observe(this) { r ->
            val c = r.sheetpdcount
            show(r.sheetpdlist.map { "${it.sheet_no} ${it.branch_name} ${it.item_name}  盘点:${it.qty}  账面:${it.stock_qty}  盈亏:${it.getYkQty()}/${it.getYkAmt()}" },
                c.rec_tot, "盘点数量:${c.qty}  盘盈:${c.py_qty}/${c.py_amt}  盘亏:${c.pk_qty}/${c.pk_amt}  盈亏:${c.getYkQty()}/${c.getYkAmt()}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        query.branch_no = branch ?: if (Parameters.isHeadBranch()) null else Parameters.BranchNo
        query.start_date = start
        query.end_date = end
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getInventory(query, page, 100) }
    }
}
