/*
 * Builds its own query screen for purchase returns instead of using ReportActivity. init wires the
 * list and buttons, requests the branch and supplier lists and loads page 1, and startObserve
 * turns those lists into spinners and renders each purchaseRetreat result. load reads the spinners
 * and date fields into one reused GetPurchase; only after the dates parse does it commit the page
 * number and send the request.
 */
package com.lorrelin.report.ui.purchase

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.front.R
import com.lorrelin.report.entity.GetPurchase
import com.lorrelin.report.entity.PurchaseRetreatResult
import java.text.SimpleDateFormat

/** 采购退货报表：门店、供应商、日期区间查询，分页列出已审核退货单的明细，下方合计 */
class PurchaseRetreatActivity : BaseMvvmActivity<PurchaseRetreatViewModel>() {
    /**
     * The current page, set in load only after the inputs parse; the prev and next buttons step
     * from it.
     */
    private var page = 1
    private val query = GetPurchase()
    private val ownBranch = query.branch_jg
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }

    override fun setLayoutRes() = R.layout.report_activity_query

    override fun init() {
        findViewById<ListView>(R.id.lv_report).adapter = adapter
        findViewById<TextView>(R.id.tv_report_title).text = "采购退货报表"
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_report_query).setOnClickListener { load(1) }
        // Prev stops at page 1, while next has no upper bound in this code.
        findViewById<Button>(R.id.btn_report_prev).setOnClickListener { if (page > 1) load(page - 1) }
        findViewById<Button>(R.id.btn_report_next).setOnClickListener { load(page + 1) }
        val err: (String) -> Unit = { showError(it) }
        mViewModel?.getBranch(err)
        mViewModel?.getSup(err)
        load(1)
    }

    override fun startObserve() {
        mViewModel?.branchList?.observe(this) { list ->
            spinner(R.id.sp_report_branch, list.map { "${it.branch_name}(${it.branch_no})" })
        }
        mViewModel?.supList?.observe(this) { list -> spinner(R.id.sp_report_sup, list.map { it.sup_name ?: "" }) }
        mViewModel?.purchaseRetreat?.observe(this) { show(it) }
    }

    private fun spinner(id: Int, items: List<String>) {
        // Position 0 is the added "全部" entry, so spinner position p maps to list index p-1.
        findViewById<Spinner>(id).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, listOf("全部") + items)
    }

    /** 日期 yyyy-MM-dd，空为不限；结束日期含当天 */
    private fun date(id: Int, endOfDay: Boolean): Long {
        val text = findViewById<EditText>(id).text.toString().trim()
        if (text.isEmpty()) return 0L
        // The text is parsed in the device's default time zone. Adding 86,399,999 ms moves an end
        // date from midnight to 23:59:59.999 of the same day, so the whole day is included. Text
        // that cannot be parsed throws, and load catches it.
        return SimpleDateFormat("yyyy-MM-dd").parse(text)!!.time + if (endOfDay) 86_399_999L else 0L
    }

    private fun load(p: Int) {
        val b = findViewById<Spinner>(R.id.sp_report_branch).selectedItemPosition
        val s = findViewById<Spinner>(R.id.sp_report_sup).selectedItemPosition
        // Position 0 gives getOrNull(-1) = null, and so does a list that has not loaded yet. In
        // both cases the branch falls back to ownBranch and sup_id to null. Position 3 picks the
        // element at index 2.
        query.branch_jg = mViewModel?.branchList?.value?.getOrNull(b - 1)?.branch_no ?: ownBranch
        query.sup_id = mViewModel?.supList?.value?.getOrNull(s - 1)?.sup_id
        try {
            query.start_date = date(R.id.et_report_start, false)
            query.end_date = date(R.id.et_report_end, true)
        } catch (e: Exception) {
            showError("日期格式：yyyy-MM-dd")
            // Returning here leaves page, the page label and the last results unchanged, and no
            // request is sent.
            return
        }
        page = p
        findViewById<TextView>(R.id.tv_report_page).text = "第${p}页"
        mViewModel?.getPurchaseRetreat(isNetWork, query, p, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }

    private fun show(r: PurchaseRetreatResult) {
        adapter.clear()
        adapter.addAll(r.sheetrolist.map {
            "${it.sheet_no} ${it.branch_name} ${it.sup_name} ${it.item_subno} ${it.item_name}  ${it.qty}${it.unit_name} × ${it.prc} = ${it.amt}"
        })
        val c = r.sheetrocount
        // A rec_tot of 0 shows "暂无数据" in place of the totals; the list was already cleared above.
        findViewById<TextView>(R.id.tv_report_sum).text = if (c.rec_tot == 0) "暂无数据" else "共${c.rec_tot}条  退货数量:${c.tot_qty}  退货金额:${c.tot_amt}"
    }
}
