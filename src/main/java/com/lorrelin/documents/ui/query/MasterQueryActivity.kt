/*
 * Base list screen for documents. It wires search, load-more, add and row taps to abstract hooks
 * that subclasses fill in: the query call, the LiveData to observe, the row text and the row mode.
 * Search and each resume re-query from the first page, and the masters observer replaces the
 * adapter data. Opening a row or "add" starts createClass with the mode under modeKey and, for an
 * existing row, the row as a Serializable extra.
 */
package com.lorrelin.documents.ui.query

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.base.mvvm.BaseViewModel
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.MasterAdapter
import com.lorrelin.documents.util.MyItemDecoration
import java.io.Serializable

/**
 * 单据列表页：按单号查询、分页加载更多、新增；点一行按单据状态打开新增页
 * 新增页的模式：1 新增，2 已保存未审核，3 已审核，4 已作废
 */
abstract class MasterQueryActivity<VM : BaseViewModel, T : Serializable> : BaseMvvmActivity<VM>() {
    /**
     * Lazy, so rowText runs only once the subclass and its view model are ready; the adapter calls
     * it per row.
     */
    protected val adapter by lazy { MasterAdapter<T> { rowText(it) } }

    abstract val screenTitle: String

    /** 新增页与它读模式的键 */
    abstract val createClass: Class<*>
    abstract val modeKey: String

    /**
     * Null while the view model is missing. Nothing is then observed and the list stays empty.
     */
    abstract fun masters(): MutableLiveData<MutableList<T>>?

    abstract fun rowText(row: T): String

    /**
     * Mode to send to the create page for an existing row; see status for the usual mapping.
     */
    abstract fun mode(row: T): Int

    /** first：从第一页查，否则加载下一页 */
    abstract fun query(sheetNo: String?, first: Boolean)

    override fun setLayoutRes() = R.layout.documents_activity_master_query

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = screenTitle
        val rv = findViewById<RecyclerView>(R.id.rv_masters)
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(MyItemDecoration.getRecyclerViewDivider(this, R.drawable.documents_recyclerview_divider))
        rv.adapter = adapter
        // Looks up the tapped row in the adapter's current data, so the row matches what is on
        // screen.
        adapter.setOnItemClickListener { _, _, position -> open(adapter.data[position]) }
        findViewById<Button>(R.id.btn_query_master).setOnClickListener { query(sheetNo(), true) }
        findViewById<Button>(R.id.btn_more_master).setOnClickListener { query(sheetNo(), false) }
        findViewById<Button>(R.id.btn_add_master).setOnClickListener { open(null) }
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
    }

    override fun startObserve() {
        masters()?.observe(this) { adapter.setNewData(it) }
    }

    /** 每次回到列表都重新查询，新增页里的改动随即显示 */
    override fun onResume() {
        super.onResume()
        // Re-queries page one on every resume, so the list reflects edits made on the create page
        // when returning.
        query(sheetNo(), true)
    }

    /**
     * Blank or whitespace-only input becomes null, so the request carries no sheet number rather
     * than an empty string.
     */
    private fun sheetNo() = findViewById<EditText>(R.id.et_query_sheet_no).text.toString().trim().ifEmpty { null }

    protected open fun open(row: T?) {
        val intent = Intent(this, createClass)
        intent.putExtra(modeKey, if (row == null) 1 else mode(row))
        if (row != null) intent.putExtra("documents_bundle_data", row)
        startActivity(intent)
    }

    /**
     * Load-more success callbacks call this to redraw. First-page queries rely on the masters
     * observer instead.
     */
    protected fun onLoaded() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Deletion is checked first. For example, apprFlag "99" with delFlag "1" gives 4 (voided), not
     * 3.
     */
    protected fun status(apprFlag: String?, delFlag: String?) = when {
        delFlag == "1" -> 4
        apprFlag == "99" -> 3
        else -> 2
    }

    /**
     * Every mode other than 3 and 4, including 1 and 2, shows as not approved.
     */
    protected fun statusName(mode: Int) = when (mode) {
        3 -> "已审核"
        4 -> "已作废"
        else -> "未审核"
    }
}
