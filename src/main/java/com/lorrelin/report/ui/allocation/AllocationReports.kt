/*
 * Shows three transfer report screens built on ReportActivity. Each screen keeps one
 * GetAllocationInput and, on every query, sets its branch filter, its dates (through dates) and
 * its page index before asking its view model. Each observer formats one page of rows, sums the
 * shown rows for the footer and passes both to show. AllocationErrorActivity uses an intent extra
 * to choose between two commands whose results share one LiveData.
 */
package com.lorrelin.report.ui.allocation

import com.lorrelin.corelibrary.util.MyDataConvert
import com.lorrelin.report.entity.AllocationErrDetailResult
import com.lorrelin.report.entity.AllocationErrSumResult
import com.lorrelin.report.entity.AllocationInputResult
import com.lorrelin.report.entity.GetAllocationInput
import com.lorrelin.report.http.HttpUtil
import com.lorrelin.report.ui.ReportActivity
import com.lorrelin.report.ui.ReportViewModel

/**
 * Its report LiveData carries AllocationInputResult.
 */
class AllocationInputViewModel : ReportViewModel<AllocationInputResult>()
/**
 * Typed Any because report can hold either AllocationErrSumResult or AllocationErrDetailResult.
 */
class AllocationErrorViewModel : ReportViewModel<Any>()

/** 日期为 0 时不限 */
private fun GetAllocationInput.dates(start: Long, end: Long) {
    /**
     * Any value of 0 or less becomes null, and a positive millisecond value is kept as is.
     */
    start_date = start.takeIf { it > 0 }
    end_date = end.takeIf { it > 0 }
}

/** 调出报表：按调出、调入机构汇总调拨数量、金额，未入库与差异 */
class AllocationOutActivity : ReportActivity<AllocationOutViewModel>() {
    /**
     * One request object is reused, and each query overwrites its fields.
     */
    private val query = GetAllocationInput()
    override val titleText = "调出报表"

    override fun startObserve() {
        // Asks for the branch list each time startObserve runs, and the observer below fills the
        // spinner.
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // This screen's data comes from allocationOutData, not report.
        mViewModel?.allocationOutData?.observe(this) { r ->
            val l = r.outtotbranchlist
            show(l.map { "${it.branch_name}→${it.dest_name}  调出:${it.out_qty}/${it.out_amt}  调入:${it.in_qty}/${it.in_amt}  未入库:${it.notin_qty}  差异:${it.cy_qty}/${it.cy_amt}" },
                l.size, "调出:${MyDataConvert.DoubleToDouble3(l.sumOf { it.out_qty })}/${MyDataConvert.DoubleToDouble3(l.sumOf { it.out_amt })}  调入:${MyDataConvert.DoubleToDouble3(l.sumOf { it.in_qty })}/${MyDataConvert.DoubleToDouble3(l.sumOf { it.in_amt })}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // out_jg filters by the sending branch; null (the "全部" choice) clears the filter.
        query.out_jg = branch
        query.dates(start, end)
        query.pageindex = page
        // The request and page go to the view model's own getAllocationOut instead of the shared
        // query.
        mViewModel?.getAllocationOut(isNetWork(), query, page, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }
}

/** 调入报表：已入库的调拨单按调出、调入机构和商品汇总 */
class AllocationInputActivity : ReportActivity<AllocationInputViewModel>() {
    private val query = GetAllocationInput()
    override val titleText = "调入报表"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        mViewModel?.report?.observe(this) { r ->
            val l = r.iointotlist
            show(l.map { "${it.branch_name}→${it.dest_name} ${it.item_name} ${it.unit_name}  调入:${it.qty}/${it.amt}" },
                l.size, "调入数量:${MyDataConvert.DoubleToDouble3(l.sumOf { it.qty })}  调入金额:${MyDataConvert.DoubleToDouble3(l.sumOf { it.amt })}")
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // This screen filters by the receiving branch, in_jg.
        query.in_jg = branch
        query.dates(start, end)
        query.pageindex = page
        // Asks for 100 rows per page.
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) { HttpUtil.getAllocationInput(query, page, 100) }
    }
}

/** 调拨异常：type 1 按商品汇总，2 每张单据的明细；实收与调出不同的已入库调拨单 */
class AllocationErrorActivity : ReportActivity<AllocationErrorViewModel>() {
    private val query = GetAllocationInput()
    /**
     * Read lazily because the intent is not available while the activity is being constructed. A
     * missing extra gives 1.
     */
    private val type by lazy { intent.getIntExtra("type", 1) }
    /**
     * A getter, so that type is only read after the activity has been created.
     */
    override val titleText get() = if (type == 1) "调拨异常汇总" else "调拨异常明细"

    override fun startObserve() {
        mViewModel?.getBranch { showError(it) }
        mViewModel?.branchList?.observe(this) { setBranches(it) }
        // The result is matched on its runtime type, and a result of any other type shows nothing.
        mViewModel?.report?.observe(this) { r ->
            if (r is AllocationErrSumResult) r.erritemlist.let { l ->
                show(l.map { "${it.branch_name}→${it.dest_name} ${it.item_name}  差异:${it.cy_qty}/${it.cy_amt}  未处理:${it.notdo_qty}" },
                    l.size, "差异数量:${MyDataConvert.DoubleToDouble3(l.sumOf { it.cy_qty })}  差异金额:${MyDataConvert.DoubleToDouble3(l.sumOf { it.cy_amt })}")
            }
            if (r is AllocationErrDetailResult) r.errdetaillist.let { l ->
                show(l.map { "${it.sheet_no}(${it.out_sheet}) ${it.branch_name}→${it.dest_name} ${it.item_name}  差异:${it.cy_qty}/${it.cy_amt}" },
                    l.size, "差异数量:${MyDataConvert.DoubleToDouble3(l.sumOf { it.cy_qty })}  差异金额:${MyDataConvert.DoubleToDouble3(l.sumOf { it.cy_amt })}")
            }
        }
    }

    override fun query(page: Int, branch: String?, start: Long, end: Long) {
        // Both error views filter by the sending branch.
        query.out_jg = branch
        query.dates(start, end)
        query.pageindex = page
        mViewModel?.query(isNetWork(), { onShowLoading() }, { onHideLoading() }, { showError(it) }) {
            // type 1 asks for the summary. Any other value asks for the detail list.
            if (type == 1) HttpUtil.getAllocationErrSum(query, page, 100) else HttpUtil.getAllocationErrDetail(query, page, 100)
        }
    }
}
