package com.lorrelin.documents.ui.stocklimit

import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.lorrelin.corelibrary.base.mvvm.BaseMvvmActivity
import com.lorrelin.documents.R
import com.lorrelin.documents.data.stocklimit.GetStockLimitResult

/** 库存上下限：选门店，分页列出商品的库存、下限、上限，可按编码/条码/名称过滤 */
class StockLimitActivity : BaseMvvmActivity<StockLimitViewModel>() {
    private var page = 1
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }

    override fun setLayoutRes() = R.layout.documents_activity_stock_limit

    override fun init() {
        findViewById<ListView>(R.id.lv_stock_limit).adapter = adapter
        findViewById<TextView>(R.id.break_rl).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_query_limit).setOnClickListener { load(1) }
        findViewById<Button>(R.id.btn_prev_limit).setOnClickListener { if (page > 1) load(page - 1) }
        findViewById<Button>(R.id.btn_next_limit).setOnClickListener { load(page + 1) }
        findViewById<Button>(R.id.btn_filter_limit).setOnClickListener {
            mViewModel?.filterData(findViewById<EditText>(R.id.et_filter_limit).text.toString().trim()) { show(it) }
        }
        mViewModel?.getBranch()
    }

    override fun startObserve() {
        mViewModel?.branches?.observe(this) { list ->
            findViewById<Spinner>(R.id.sp_branch_limit).adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { "${it.branch_name}(${it.branch_no})" })
            if (list.isNotEmpty()) load(1)
        }
        mViewModel?.stockLimit?.observe(this) { show(it) }
    }

    private fun load(p: Int) {
        val branch = mViewModel?.branches?.value?.getOrNull(findViewById<Spinner>(R.id.sp_branch_limit).selectedItemPosition) ?: return
        page = p
        findViewById<TextView>(R.id.tv_page_limit).text = "第${p}页"
        mViewModel?.loadAllByBranch(branch.branch_no, p, { onShowLoading() }, { onHideLoading() }) { showError(it) }
    }

    private fun show(list: List<GetStockLimitResult>) {
        adapter.clear()
        adapter.addAll(list.map { "${it.item_subno} ${it.item_name} ${it.unit_name}  库存:${it.stock_qty}  下限:${it.min_stock}  上限:${it.max_stock}" })
    }
}
