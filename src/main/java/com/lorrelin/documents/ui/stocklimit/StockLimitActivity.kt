/*
 * Edits stock minimum and maximum per branch. The branch list loads first, and its arrival loads
 * page 1 for the selected branch. Pages and filter results both go through show, which rebuilds
 * the text list and remembers the shown rows. Tapping toggles isSelect on those row objects.
 * Set-limits writes the entered values into the selected rows locally, and save or delete sends
 * the selected rows and reloads the current page on success.
 */
package com.lorrelin.documents.ui.stocklimit

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.corelibrary.util.MyToast
import com.lorrelin.documents.R
import com.lorrelin.documents.data.stocklimit.GetStockLimitResult

/** 库存上下限：选门店，分页列出商品的库存、下限、上限，可按编码/条码/名称过滤；点行选中，设下限、上限后保存，或删除 */
class StockLimitActivity : BaseMvvmActivity<StockLimitViewModel>() {
    /**
     * Current page, changed only once load finds a branch. Prev stops at 1; next has no upper
     * bound here.
     */
    private var page = 1
    /**
     * Rows currently on screen, index for index with the adapter. Selection flags and local limit
     * edits live on these objects.
     */
    private var shown: List<GetStockLimitResult> = listOf()
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }

    override fun setLayoutRes() = R.layout.documents_activity_stock_limit

    override fun init() {
        findViewById<ListView>(R.id.lv_stock_limit).adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_query_limit).setOnClickListener { load(1) }
        findViewById<Button>(R.id.btn_prev_limit).setOnClickListener { if (page > 1) load(page - 1) }
        findViewById<Button>(R.id.btn_next_limit).setOnClickListener { load(page + 1) }
        findViewById<Button>(R.id.btn_filter_limit).setOnClickListener {
            // Filters run in the view model over the last loaded page held in stockLimit, and the
            // result replaces what is shown.
            mViewModel?.filterData(findViewById<EditText>(R.id.et_filter_limit).text.toString().trim()) { show(it) }
        }
        findViewById<ListView>(R.id.lv_stock_limit).setOnItemClickListener { _, _, i, _ ->
            shown.getOrNull(i)?.let { it.isSelect = !it.isSelect; show(shown) }
        }
        findViewById<Button>(R.id.btn_set_limit).setOnClickListener { setLimit() }
        findViewById<Button>(R.id.btn_save_limit).setOnClickListener { selected()?.let { mViewModel?.saveStockLimit(it) { e -> done(e, "保存成功") } } }
        findViewById<Button>(R.id.btn_del_limit).setOnClickListener { selected()?.let { mViewModel?.deleteStockLimit(it) { e -> done(e, "删除成功") } } }
        mViewModel?.getBranch()
    }

    /**
     * Returns null after warning when nothing is selected, so save, delete and set-limits stop
     * without a request.
     */
    private fun selected() = shown.filter { it.isSelect }.ifEmpty { MyToast.showWarning("请选择商品"); null }

    private fun setLimit() {
        val min = findViewById<EditText>(R.id.et_min_limit).text.toString().trim().toDoubleOrNull()
        val max = findViewById<EditText>(R.id.et_max_limit).text.toString().trim().toDoubleOrNull()
        if (min == null || max == null) return MyToast.showWarning("请输入下限和上限")
        // Only changes the rows in memory; nothing is sent until save is pressed.
        selected()?.forEach { it.min_stock = min; it.max_stock = max }
        show(shown)
    }

    private fun done(error: String?, ok: String) {
        if (error != null) return showError(error)
        MyToast.showInfo(ok)
        // Reloading the current page from the server drops the local selection and shows the saved
        // values.
        load(page)
    }

    override fun startObserve() {
        mViewModel?.branches?.observe(this) { list ->
            findViewById<Spinner>(R.id.sp_branch_limit).adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { "${it.branch_name}(${it.branch_no})" })
            // Loading waits for branches, because load needs a branch from the spinner position.
            if (list.isNotEmpty()) load(1)
        }
        mViewModel?.stockLimit?.observe(this) { show(it) }
    }

    private fun load(p: Int) {
        // With no branches or no spinner selection the position has no entry, so load does nothing
        // and the page number stays the same.
        val branch = mViewModel?.branches?.value?.getOrNull(findViewById<Spinner>(R.id.sp_branch_limit).selectedItemPosition) ?: return
        page = p
        findViewById<TextView>(R.id.tv_page_limit).text = "第${p}页"
        mViewModel?.loadAllByBranch(branch.branch_no, p, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }

    private fun show(list: List<GetStockLimitResult>) {
        // Replaced on every redraw, so taps after a filter or reload index into the new list.
        shown = list
        adapter.clear()
        adapter.addAll(list.map { "${if (it.isSelect) "√ " else ""}${it.item_subno} ${it.item_name} ${it.unit_name}  库存:${it.stock_qty}  下限:${it.min_stock}  上限:${it.max_stock}" })
    }
}
