/*
 * Shows transfer difference sheets, optionally filtered by sheet number. The query button starts a
 * fresh search and the more button asks for the next page. Results reach the adapter through the
 * view model's details LiveData. Each row shows the sheet header, then one indented line per
 * detail with the out, in and difference quantities.
 */
package com.lorrelin.documents.ui.difference

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.adapter.MasterAdapter
import com.lorrelin.documents.data.difference.IoCyQueryBean
import com.lorrelin.documents.data.difference.IoCyQueryResult

/** 差异单列表：一行一张差异单，列出差异的商品（调出、实收、差异） */
class DifferenceActivity : BaseMvvmActivity<DifferenceViewModel>() {
    /**
     * One row spans several lines, for example a sheet with 2 details becomes a header line
     * followed by 2 indented detail lines.
     */
    private val adapter = MasterAdapter<IoCyQueryResult> { row ->
        "${row.sheet_no}  调拨单 ${row.io_no}  ${row.branch_jg} → ${row.dest_jg}  差异 ${row.cy_qty}\n" +
            row.detaillist.joinToString("\n") { "  ${it.item_name}  出 ${it.out_qty}  收 ${it.in_qty}  差 ${it.cy_qty}" }
    }

    override fun setLayoutRes() = R.layout.documents_activity_master_query

    override fun providerVMClass() = DifferenceViewModel::class.java

    override fun init() {
        findViewById<TextView>(R.id.title_tv).text = "差异单"
        // This screen only queries, so the add button is hidden.
        findViewById<View>(R.id.btn_add_master).visibility = View.GONE
        val rv = findViewById<RecyclerView>(R.id.rv_masters)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_query_master).setOnClickListener { query(true) }
        findViewById<Button>(R.id.btn_more_master).setOnClickListener { query(false) }
        // Runs the first search as soon as the screen opens.
        query(true)
    }

    override fun startObserve() {
        mViewModel?.details?.observe(this) { adapter.setNewData(it) }
    }

    private fun query(first: Boolean) {
        // Blank or whitespace-only input becomes null instead of an empty string.
        val req = IoCyQueryBean().apply { sheet_no = findViewById<EditText>(R.id.et_query_sheet_no).text.toString().trim().ifEmpty { null } }
        // The first query's success callback does nothing, because the details observer updates
        // the rows. Load more only calls notifyDataSetChanged and shows a toast when there are no
        // more pages.
        if (first) mViewModel?.onFirstQuery(isNetWork, req, { onShowLoading(it) }, {}, { showError(it) }, { onHideLoading() })
        else mViewModel?.onLoadMoreMasters(isNetWork, req, { onShowLoading(it) }, { adapter.notifyDataSetChanged() }, { showError(it) },
            { onHideLoading() }, { MyToast.showInfo("没有更多了") })
    }
}
