/*
 * Provides a paged report screen with a branch spinner and start and end date fields. init wires
 * the buttons to load, which parses the dates, stores the page, maps the spinner to a branch
 * number and calls the subclass's query. Subclasses observe ReportViewModel, pass the branch list
 * to setBranches and a page of formatted rows to show. ReportViewModel loads branches from the
 * local database, and its query runs a suspend call and publishes data only when result is 0.
 */
package com.lorrelin.report.ui

import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.corelibrary.data.result.BaseResult
import com.lorrelin.front.R
import com.lorrelin.sqllibrary.data.bi.bi_branch
import com.lorrelin.sqllibrary.manager.dataManager.BiTBranchInfoManager
import com.lorrelin.sqllibrary.util.DaoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat

/** 报表页面：门店、日期区间查询，分页列出明细，下方合计（供应商下拉不用时隐藏） */
abstract class ReportActivity<VM : BaseViewModel> : BaseMvvmActivity<VM>() {
    /**
     * Changes only inside load, after both dates have parsed, so a bad date leaves prev and next
     * working from the old page.
     */
    private var page = 1
    /**
     * The branch at index i appears at spinner position i + 1, because position 0 is "全部".
     */
    private var branches: List<bi_branch> = listOf()
    /**
     * lazy, because the adapter needs the activity as its context.
     */
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }

    abstract val titleText: String

    /** 查询第 page 页；branch 为选中的门店号（“全部”为 null），日期为毫秒，0 为不限 */
    abstract fun query(page: Int, branch: String?, start: Long, end: Long)

    override fun setLayoutRes() = R.layout.report_activity_query

    override fun init() {
        findViewById<TextView>(R.id.tv_report_title).text = titleText
        // 供应商下拉连同它的标签
        (findViewById<View>(R.id.sp_report_sup).parent as View).visibility = View.GONE
        findViewById<ListView>(R.id.lv_report).adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        // A new query always starts again at page 1.
        findViewById<Button>(R.id.btn_report_query).setOnClickListener { load(1) }
        findViewById<Button>(R.id.btn_report_prev).setOnClickListener { if (page > 1) load(page - 1) }
        // Next has no upper bound, so it can go past the last page.
        findViewById<Button>(R.id.btn_report_next).setOnClickListener { load(page + 1) }
        // The first load runs straight away. If no branch is selected yet, the spinner position is
        // -1, so the branch is null.
        load(1)
    }

    /** 门店下拉：第一项“全部” */
    fun setBranches(list: List<bi_branch>) {
        branches = list
        // Each label reads name(number), and "全部" is prepended so spinner positions are shifted by
        // one.
        findViewById<Spinner>(R.id.sp_report_branch).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            listOf("全部") + list.map { "${it.branch_name}(${it.branch_no})" })
    }

    /** 日期 yyyy-MM-dd，空为不限；结束日期含当天 */
    private fun date(id: Int, endOfDay: Boolean): Long {
        val text = findViewById<EditText>(id).text.toString().trim()
        // An empty field gives 0, which query implementations read as no limit.
        if (text.isEmpty()) return 0L
        // A text that cannot be parsed throws, and load catches it. For an end date, its midnight
        // T becomes T + 86,399,999 ms, the last millisecond of that day, using the device's time
        // zone.
        return SimpleDateFormat("yyyy-MM-dd").parse(text)!!.time + if (endOfDay) 86_399_999L else 0L
    }

    private fun load(p: Int) {
        val start: Long
        val end: Long
        try {
            start = date(R.id.et_report_start, false)
            end = date(R.id.et_report_end, true)
        } catch (e: Exception) {
            showError("日期格式：yyyy-MM-dd")
            return
        }
        // Runs only after both dates are valid.
        page = p
        findViewById<TextView>(R.id.tv_report_page).text = "第${p}页"
        // Position 0 gives index -1 and position -1 gives index -2; both give null from getOrNull.
        // Position 3 gives branches[2].
        query(p, branches.getOrNull(findViewById<Spinner>(R.id.sp_report_branch).selectedItemPosition - 1)?.branch_no, start, end)
    }

    /** 列出本页明细；没有记录时合计处显示“暂无数据” */
    fun show(rows: List<String>, count: Int, sum: String) {
        // Replaces the previous page's rows instead of adding to them.
        adapter.clear()
        adapter.addAll(rows)
        // When count is 0, "暂无数据" is shown whatever rows and sum hold. trim removes the trailing
        // spaces when sum is empty.
        findViewById<TextView>(R.id.tv_report_sum).text = if (count == 0) "暂无数据" else "共${count}条  $sum".trim()
    }
}

/** 报表 ViewModel：门店列表，分页查询的结果 */
open class ReportViewModel<T> : BaseViewModel() {
    val branchList by lazy { MutableLiveData<List<bi_branch>>() }
    val report by lazy { MutableLiveData<T>() }

    fun getBranch(error: (String) -> Unit) {
        launchOnUITryCatch({
            // The database is read on the IO dispatcher, and the value is set back on the UI
            // coroutine.
            branchList.value = withContext(Dispatchers.IO) { DaoUtils.getmBiTBranchInfoManager().getBranches(BiTBranchInfoManager.TYPE_STORE) }
        }, {
            it.printStackTrace()
            // A throwable without a message is reported as the text "null".
            error(it.message.toString())
        }, {})
    }

    /** 查询（每页 100 条）：result 不为 0 时提示 resultNote */
    fun query(checkNet: Boolean, loadingDialog: () -> Unit, closeDialog: () -> Unit, error: (String) -> Unit,
              call: suspend () -> BaseResult<out T>?) {
        // When checkNet is true it returns before launching, so no dialog is shown. Subclasses
        // pass isNetWork() here.
        if (checkNet) return
        launchOnUITryCatch({
            loadingDialog()
            val res = call()
            // The out variance lets ReportViewModel<Any> accept a BaseResult of any specific
            // result type. A null response reports the text "null".
            if (res != null && res.result == 0) report.value = res.data else error(res?.resultNote.toString())
        }, {
            it.printStackTrace()
            error(it.message.toString())
        }, {
            // Passed as the third block, after the success and error blocks.
            closeDialog()
        })
    }
}
